package com.valrorio.meridian.locationsharing;

import java.io.Serializable;

/** A user who shares their position; the location is null while they share none. */
public class Friend implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;
    private Location location;

    public Friend(String key, Location location) {
        this.key = key;
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
