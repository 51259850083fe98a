package com.valrorio.meridian.util;

/**
 * A placemark's area as the server sends it: "x1,y1 x2,y2 ..." in map coordinates.
 */
public final class Polygon {

    private Polygon() {
    }

    /**
     * The area as the overlay point array: the number of points n, then x0, y0, x1, y1 ...
     * (2n + 1 floats); null when the area has no points.
     */
    public static float[] getPolygonAsPoints(String area) {
        if (Strings.isNullOrEmpty(area) || area.trim().isEmpty()) {
            return null;
        }
        String[] pairs = area.trim().split("\\s+");
        float[] points = new float[pairs.length * 2 + 1];
        points[0] = pairs.length;
        for (int i = 0; i < pairs.length; i++) {
            String[] xy = pairs[i].split(",");
            points[i * 2 + 1] = Float.parseFloat(xy[0]);
            points[i * 2 + 2] = Float.parseFloat(xy[1]);
        }
        return points;
    }
}
