package com.valrorio.meridian.location;

import com.valrorio.meridian.maps.directions.RouteStep;

/**
 * Compares the heading (degrees clockwise from the map's up) with the direction of the step's first
 * path segment: more than 90 degrees off is wrong. The listener hears when the state changes.
 */
public class DefaultOrientationDetector implements OrientationDetector {

    private static final float MAX_DEVIATION = 90f;

    private Listener listener;
    private boolean wrong = false;

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void checkOrientation(MeridianLocation location, MeridianOrientation orientation, RouteStep step) {
        if (location == null || orientation == null || step == null || !step.getMapKey().equals(location.getMapKey())) {
            return;
        }
        float[] points = step.getPathPoints();
        if (points == null || points.length < 4) {
            return;
        }
        double stepAngle = Math.toDegrees(Math.atan2(points[2] - points[0], points[1] - points[3]));
        double deviation = Math.abs(((orientation.getAngle() - stepAngle) % 360 + 540) % 360 - 180);
        boolean nowWrong = deviation > MAX_DEVIATION;
        if (nowWrong != wrong) {
            wrong = nowWrong;
            if (listener != null) {
                if (wrong) {
                    listener.onOrientationWrong();
                } else {
                    listener.onOrientationRight();
                }
            }
        }
    }

    @Override
    public void reset() {
        wrong = false;
    }
}
