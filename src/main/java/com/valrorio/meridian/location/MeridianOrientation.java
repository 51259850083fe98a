package com.valrorio.meridian.location;

/** The device's heading on the map, in degrees clockwise from the map's up direction. */
public class MeridianOrientation {

    private final float angle;

    public MeridianOrientation(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }
}
