/*
 * Builds the start of a route as one of two serializable subclasses, chosen by the factory method
 * used. DirectionsRequest tells them apart with instanceof to pick its query parameters, and
 * passes a MapPoint source on to each parsed Route.
 */
package com.valrorio.meridian.maps.directions;

import android.graphics.PointF;

import com.valrorio.meridian.editor.EditorKey;

import java.io.Serializable;

/**
 * Where directions start: a placemark or a point on a map. Given with a {@link DirectionsDestination}
 * to {@link Directions}.
 */
public class DirectionsSource implements Serializable {

    /**
     * A null key is rejected here so that a later getPlacemarkKey().getId() has a key to read. The
     * field is set directly because PlacemarkKey has no setter.
     */
    public static DirectionsSource forPlacemarkKey(EditorKey placemarkKey) {
        if (placemarkKey == null) {
            throw new IllegalArgumentException("placemarkKey parameter must not be null.");
        }
        PlacemarkKey source = new PlacemarkKey();
        source.placemarkKey = placemarkKey;
        return source;
    }

    /**
     * Both arguments are checked because setPoint reads point.x and point.y at once. The
     * coordinates are copied, so later changes to the caller's PointF do not reach this source.
     */
    public static DirectionsSource forMapPoint(EditorKey mapKey, PointF point) {
        if (mapKey == null || point == null) {
            throw new IllegalArgumentException("mapKey and point parameters must not be null.");
        }
        MapPoint source = new MapPoint();
        source.setMapKey(mapKey);
        source.setPoint(point);
        return source;
    }

    public static class PlacemarkKey extends DirectionsSource {
        private EditorKey placemarkKey;

        public EditorKey getPlacemarkKey() {
            return placemarkKey;
        }
    }

    public static class MapPoint extends DirectionsSource {
        private EditorKey mapKey;
        /** Kept as two floats, which serialize (PointF does not). */
        private float pointX;
        private float pointY;

        public EditorKey getMapKey() {
            return mapKey;
        }

        public void setMapKey(EditorKey mapKey) {
            this.mapKey = mapKey;
        }

        /**
         * A new PointF is made on each call, so changing the returned object leaves the stored
         * coordinates as they were.
         */
        public PointF getPoint() {
            return new PointF(pointX, pointY);
        }

        public void setPoint(PointF point) {
            pointX = point.x;
            pointY = point.y;
        }
    }
}
