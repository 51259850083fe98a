package cz.jalmevel.et_kutils.defects

/** A point picked on an indoor map: [x], [y] on the map [mapId], shown as [floorName]. */
data class MapBoxPosition(
    val x: Float,
    val y: Float,
    val mapId: String,
    val floorName: String
)
