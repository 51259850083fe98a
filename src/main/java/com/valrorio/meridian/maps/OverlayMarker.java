/*
 * Turns an OverlayMarkerOptions description into a marker whose overlay type, colours, stroke
 * width and point list are read from a private copy of those options. The constructors take
 * position and zoom limits from the options only once, anchor the marker at its centre and use
 * weight 1. The Builder only checks its arguments for null and then calls the two-argument
 * constructor.
 */
package com.valrorio.meridian.maps;

import android.content.Context;
import android.graphics.Bitmap;

public class OverlayMarker extends Marker {

    /**
     * Inner class Builder.
     */
    public static class Builder {
        private Context context;
        private OverlayMarkerOptions overlayMarkerOptions;

        /**
         * Instantiates an OverlayMarker.Builder.
         *
         * @param context              A Context: must be non-null.
         * @param overlayMarkerOptions A OverlayMarkerOptions object.
         */
        public Builder(Context context, OverlayMarkerOptions overlayMarkerOptions) {
            // Both arguments are checked only here. setOverlayMarkerOptions below replaces the
            // options without this check.
            if (context == null) {
                throw new UnsupportedOperationException("Must pass a non-null Context object to OverlayMarkerBuilder()");
            } else if (overlayMarkerOptions == null) {
                throw new UnsupportedOperationException("Must pass a non-null OverlayMarkerOptions object to OverlayMarkerBuilder()");
            }

            this.context = context;
            this.overlayMarkerOptions = overlayMarkerOptions;
        }

        public OverlayMarker build() {
            return new OverlayMarker(context, overlayMarkerOptions);
        }

        public Builder setOverlayMarkerOptions(OverlayMarkerOptions options) {
            overlayMarkerOptions = options;
            return this;
        }
    }

    private OverlayMarkerOptions options;

    /**
     * Constructs a OverlayMarker.
     *
     * @param context A Context: must be non-null.
     * @param options A OverlayMarkerOptions object.
     */
    public OverlayMarker(Context context, OverlayMarkerOptions options) {
        this(context, options, null);
    }

    public OverlayMarker(Context context,
                         OverlayMarkerOptions options,
                         MarkerListener markerListener) {

        // The options are dereferenced before anything else, so the direct constructor fails with
        // NullPointerException when they are null.
        super(options.getX(), options.getY(), 0.5f, 0.5f, 1.0f);

        // Works on a copy, so later setX, setY or setPoints calls on the caller's object do not
        // move this marker.
        this.options = new OverlayMarkerOptions(options);
        setListener(markerListener);
        setMaxZoomLevel(options.getMaxZoomLevel());
        setMinZoomLevel(options.getMinZoomLevel());
    }

    @Override
    public Bitmap getBitmap() {
        // no-op
        return null;
    }

    @Override
    public int getOverlayColor() {
        return options.getOverlayColor();
    }

    @Override
    public int getOverlayFillColor() {
        return options.getOverlayFillColor();
    }

    public OverlayMarkerOptions getOverlayMarkerOptions() {
        // Returns the internal copy, so changes made through it do reach the overlay getters.
        return options;
    }

    @Override
    public float[] getOverlayPoints() {
        return options.getPoints();
    }

    @Override
    public int getOverlayType() {
        return options.getOverlayType();
    }

    @Override
    public float getOverlayWidth() {
        return options.getOverlayWidth();
    }

    public void setOverlayMarkerOptions(OverlayMarkerOptions options) {
        // Only the options copy is replaced. The position and zoom range taken at construction
        // stay as they were.
        this.options = new OverlayMarkerOptions(options);
    }
}
