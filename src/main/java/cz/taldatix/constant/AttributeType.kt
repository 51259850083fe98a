package cz.taldatix.constant

/**
 * Public enum of type of attribute types
 * Can be used for determination, type attribute.
 *
 * @param[value] representing value
 *
 * @see [AttributeType.ATTACHMENT_PDF]
 * @see [AttributeType.ONLINE_IMAGE]
 * @see [AttributeType.SLIDER_IMAGE]
 * @see [AttributeType.SURVEY_ANSWER]
 * @see [AttributeType.SURVEY_QUESTION]
 */
enum class AttributeType(val value: Int) {
    /**
     * SliderImage - value = 1
     */
    SLIDER_IMAGE(1),

    /**
     * AttachmentPdf - value = 2
     */
    ATTACHMENT_PDF(2),

    /**
     * OnlineImage - value = 3
     */
    ONLINE_IMAGE(3),

    /**
     * Survey question - value = 4
     */
    SURVEY_QUESTION(4),

    /**
     * Survey answer - value = 5
     */
    SURVEY_ANSWER(5),


    /**
     * Online file - value = 6
     */
    FILE_ONLINE(6),

    /**
     * File word - value = 7
     */
    FILE_WORD(7),

    /**
     * Json of updatable survey - value = 8
     */
    SURVEY_JSON(8),


    /**
     * Kml file - value = 10
     */
    KML(10),


    /**
     * Gpx file - value = 11
     */
    GPX(11),

    /**
     * Tag - value = 12
     */
    TAG(12),

    /**
     * Action button - value = 13
     */
    ACTION_BUTTON(13),

    /**
     * Attribute contains iBeacon ids
     */
    BEACON_ID(14),

    /**
     * Array of json with pois. Expected pois.
     */
    POIS(15),

    /**
     * Track type. Expected param of custom track view
     *
     * @see [cz.taldatix.ui.CustomTrackView]
     */
    TRACK_TYPE(16),

    /**
     * Track length. Expected param of custom track view
     *
     * @see [cz.taldatix.ui.CustomTrackView]
     */
    TRACK_LENGTH(17),

    /**
     * Marks the importance of the given segment.
     * Expected value colorcode.
     */
    IMPORTANCE(18),

    /**
     * Display button, opening detail of card.
     */
    BUSINESS_CARD(21),

    /**
     * Street, LatLng
     */
    STREET(100),


    /**
     * Obsah komentáře
     */
    DEFECT_COMMENT(601),

    /**
     * Zastávka BusStop ID
     */
    BUSSTOP_ID(800),

    /**
     * Zastávka BusStop základní údaje
     */
    BUSSTOP_DEPART(801),


    /**
     *  Atribute containes rating for items
     */
    RATING(22),

    /**
     *  For ET_GUID file attributes
     */
    ET_GUID_STRING(23),

    /**
     * List of categories
     */
    CATEGORY(24),

    /**
     * Booking.
     */
    BOOKING(200),

    /**
     * Term.
     */
    BOOKING_TERM(400),

    /**
     * Day of term.
     */
    BOOKING_DAY(401)
}
