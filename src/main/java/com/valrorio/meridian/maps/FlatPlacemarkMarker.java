/*
 * Wraps a PlacemarkMarker as a plain Marker. The Builder collects a placemark and a text size and
 * builds the PlacemarkMarker. The private constructor copies its position, disabled flag and zoom
 * range once. Bitmap, name and callout title are asked of the wrapped marker on every call, so
 * those follow it, while the copied values do not.
 */
package com.valrorio.meridian.maps;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrorio.meridian.editor.Placemark;

/**
 * The default marker of a placemark on the map: the placemark's icon and name as PlacemarkMarker
 * draws them, at the placemark's point, centred on it.
 */
public class FlatPlacemarkMarker extends Marker {

    public static class Builder {
        private final Context context;
        private Placemark placemark;
        /**
         * Used unless setTextSize is called; build passes it on as dp.
         */
        private float textSize = 12.0F;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPlacemark(Placemark placemark) {
            this.placemark = placemark;
            return this;
        }

        /** The name's size in dp. */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public FlatPlacemarkMarker build() {
            // Each call makes a new PlacemarkMarker and wrapper, so one Builder can build several
            // markers.
            return new FlatPlacemarkMarker(new PlacemarkMarker.Builder(context, placemark).setTextSizeInDP(textSize).build());
        }
    }

    private final PlacemarkMarker drawn;

    private FlatPlacemarkMarker(PlacemarkMarker drawn) {
        super(drawn.getPosition()[0], drawn.getPosition()[1]);
        this.drawn = drawn;
        setDisabled(drawn.isDisabled());
        setMinZoomLevel(drawn.getMinZoomLevel());
        setMaxZoomLevel(drawn.getMaxZoomLevel());
    }

    @Override
    public Bitmap getBitmap() {
        return drawn.getBitmap();
    }

    @Override
    public String getName() {
        return drawn.getName();
    }

    @Override
    public String getCalloutTitle() {
        return drawn.getCalloutTitle();
    }
}
