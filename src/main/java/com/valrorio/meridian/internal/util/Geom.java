/*
 * Distance and nearest-point helpers for PointF.
 */
package com.valrorio.meridian.internal.util;

import android.graphics.PointF;

public final class Geom {

    private Geom() {
    }

    public static float distanceBetweenTwoPoints(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The point of the segment start-end nearest to the point. */
    public static PointF closestPointAlongLineToPoint(PointF start, PointF end, PointF point) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        float lengthSquared = dx * dx + dy * dy;
        if (lengthSquared == 0) {
            return new PointF(start.x, start.y);
        }
        // t is the projection along the segment, clamped to its ends: start (0,0), end (10,0),
        // point (4,3) gives t 0.4 and (4,0); point (15,5) gives 1.5, clamped to (10,0).
        float t = ((point.x - start.x) * dx + (point.y - start.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return new PointF(start.x + t * dx, start.y + t * dy);
    }
}
