/*
 * Describes a vector overlay: type, stroke and fill colours, stroke width, an (x, y) origin, a
 * zoom range, an optional Placemark, and a flat point array. Points are always stored in map
 * coordinates. RELATIVE input is shifted by x and y when it is set, and later setX or setY calls
 * move every point by the difference, so the shape follows its origin. Instances come from the
 * public constructor, the copy constructor, fromCircle, or fromPlacemark, which fills fields
 * through updateFromPlacemark.
 */
package com.valrorio.meridian.maps;

import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.util.Polygon;

import java.io.Serializable;

public class OverlayMarkerOptions implements Serializable {

    /**
     * Specifies what coordinate space the marker should use in terms of its points.
     * RELATIVE means that the (0,0) coordinate of points is transformed so that it
     * starts at the (x, y) coordinates in OverlayMarker.
     * ABSOLUTE means that the (0,0) coordinate of points is transformed so that it
     * starts at the origin of the map.
     */
    public enum OverlayMarkerCoordinateType {
        RELATIVE,
        ABSOLUTE
    }

    private int overlayType;
    private int overlayColor;
    private int overlayFillColor;
    private float overlayWidth;
    private float x;
    private float y;
    /**
     * Layout is points[0] = n followed by x0, y0, x1, y1 and so on, so the array holds 2n + 1
     * floats. It may be null.
     */
    private float[] points;
    private MapInfo.ZoomLevel minZoomLevel;
    private MapInfo.ZoomLevel maxZoomLevel;
    private Placemark placemark;

    /**
     * Constructor takes in the following arguments, all of which are required.
     *
     * @param overlayType    The type of the marker.
     * @param x              The x coordinate of the marker in the map.
     * @param y              The y coordinate of the marker in the map.
     * @param coordinateType The coordinate space of the given points.
     * @param coordinates    The (x, y) coordinate points of the endpoints of the marker,
     *                       preceded by the number of points.
     */
    public OverlayMarkerOptions(int overlayType,
                                float x,
                                float y,
                                OverlayMarkerCoordinateType coordinateType,
                                float[] coordinates) {
        this.x = x;
        this.y = y;
        minZoomLevel = MapInfo.ZoomLevel.ZOOM_LEVEL_WORLD;
        maxZoomLevel = MapInfo.ZoomLevel.ZOOM_LEVEL_ATOM;
        placemark = null;
        this.overlayType = overlayType;

        // x and y must already be assigned above this call, because a RELATIVE setPoints adds them
        // to every point.
        setPoints(coordinates, coordinateType);
        overlayWidth = 5;
        // Keeps only the low 24 bits as RGB and forces the alpha byte to 0xFF for the outline and
        // 0x33 for the translucent fill.
        overlayColor = (0xFFFFFF & R.color.mr_placemark_tint) | 0xFF000000;
        overlayFillColor = (0xFFFFFF & R.color.mr_placemark_tint) | 0x33000000;
    }

    /**
     * Copy an existing OverlayMarkerOptions object.
     *
     * @param options An existing OverlayMarkerOptions object.
     */
    public OverlayMarkerOptions(OverlayMarkerOptions options) {
        this.x = options.x;
        this.y = options.y;
        minZoomLevel = options.minZoomLevel;
        maxZoomLevel = options.maxZoomLevel;
        placemark = options.placemark;

        overlayType = options.overlayType;
        // The source points are already absolute, so ABSOLUTE copies them without shifting them a
        // second time. setPoints allocates a new array, so the two objects never share points, but
        // they do share the placemark reference.
        setPoints(options.points, OverlayMarkerCoordinateType.ABSOLUTE);
        overlayWidth = options.overlayWidth;
        overlayColor = options.overlayColor;
        overlayFillColor = options.overlayFillColor;
    }

    private OverlayMarkerOptions(Placemark placemark) {
        // When placemark is null, every field keeps its Java default (0, null).
        updateFromPlacemark(placemark);
    }

    private void offsetPointsX(float offset) {
        if (points != null) {
            // The point count is read from element 0. The x values sit at odd indices 1, 3, 5 and
            // so on.
            int len = (int) points[0];
            for (int i = 0; i < len; i++) {
                points[(i * 2) + 1] += offset;
            }
        }
    }

    private void offsetPointsY(float offset) {
        if (points != null) {
            int len = (int) points[0];
            for (int i = 0; i < len; i++) {
                // The y values sit at even indices 2, 4, 6 and so on.
                points[(i * 2) + 2] += offset;
            }
        }
    }

    /**
     * Quick creation of a Circle OverlayMarker options object.
     *
     * @param x      The x coordinate of the marker in the map.
     * @param y      The y coordinate of the marker in the map.
     * @param radius The radius of the circle.
     * @return A OverlayMarkerOptions object that represents a circle area.
     */
    public static OverlayMarkerOptions fromCircle(float x, float y, float radius) {
        // Approximates the circle with 64 points spaced 2π/64 apart, using sin for x and cos for
        // y. Before the offset, point 0 is (0, radius) and point 16 is about (radius, 0). Example:
        // with x = 10, y = 20 and radius 5, point 0 ends at (10, 25) after the RELATIVE shift.
        int numPoints = 64;
        float m = (float) ((2 * Math.PI) / numPoints);

        // 64 pairs plus the leading count gives 129 floats.
        float[] points = new float[(numPoints * 2) + 1];
        points[0] = numPoints;
        for (int i = 0; i < numPoints; ++i) {
            points[(i * 2) + 1] = radius * (float) Math.sin(i * m);
            points[(i * 2) + 2] = radius * (float) Math.cos(i * m);
        }

        // Overlay type 1 is used for circles, the same value updateFromPlacemark assigns.
        return new OverlayMarkerOptions(1,
                x, y, OverlayMarkerCoordinateType.RELATIVE, points);
    }

    /**
     * Quick creation of an Area OverlayMarker options object.
     *
     * @param placemark A Placemark object that represents an area.
     * @return A OverlayMarkerOptions object that represents an area of interest.
     */
    public static OverlayMarkerOptions fromPlacemark(Placemark placemark) {
        return new OverlayMarkerOptions(placemark);
    }

    public MapInfo.ZoomLevel getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public MapInfo.ZoomLevel getMinZoomLevel() {
        return minZoomLevel;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getOverlayFillColor() {
        return overlayFillColor;
    }

    public int getOverlayType() {
        return overlayType;
    }

    public float getOverlayWidth() {
        return overlayWidth;
    }

    public Placemark getPlacemark() {
        return placemark;
    }

    public float[] getPoints() {
        return points;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
    }

    public void setOverlayFillColor(int color) {
        this.overlayFillColor = color;
    }

    public void setOverlayType(int type) {
        this.overlayType = type;
    }

    public void setOverlayWidth(float width) {
        this.overlayWidth = width;
    }

    public void setPoints(float[] points, OverlayMarkerCoordinateType coordinateType) {
        if (points != null) {
            // Only the first 2n + 1 entries are copied, so extra trailing values are dropped and
            // an input shorter than that makes arraycopy throw. Example: n = 3 copies 7 floats.
            int len = (int) points[0];
            int sz = ((len * 2) + 1);
            float[] newPoints = new float[sz];
            System.arraycopy(points, 0, newPoints, 0, sz);
            this.points = newPoints;
        }

        // When points is null, the previously stored array is kept, and a RELATIVE call shifts
        // that stored array.
        if (coordinateType == OverlayMarkerCoordinateType.RELATIVE) {
            offsetPointsX(x);
            offsetPointsY(y);
        }
    }

    public void setX(float x) {
        // Example: moving x from 10 to 15 gives dx = 5, which is added to every x coordinate so
        // the shape keeps its form. The same applies to setY.
        float dx = x - this.x;
        offsetPointsX(dx);
        this.x = x;
    }

    public void setY(float y) {
        float dy = y - this.y;
        offsetPointsY(dy);
        this.y = y;
    }

    public void updateFromPlacemark(Placemark placemark) {
        if (placemark != null) {
            x = placemark.getX();
            y = placemark.getY();
            minZoomLevel = placemark.getMinZoomLevel();
            maxZoomLevel = placemark.getMaxZoomLevel();
            this.placemark = placemark;

            // Placemark-based options always use overlay type 1 and width 5. Both colours come
            // from the placemark colour, with alpha 0xFF for the outline and 0x33 for the fill.
            overlayType = 1;
            overlayWidth = 5;
            overlayColor = (0xFFFFFF & placemark.getColor()) | 0xFF000000;
            overlayFillColor = (0xFFFFFF & placemark.getColor()) | 0x33000000;

            // Points are replaced only when the placemark has an area; otherwise the earlier
            // points stay.
            if (placemark.getArea() != null) {
                points = Polygon.getPolygonAsPoints(placemark.getArea());
            }
        }
    }
}
