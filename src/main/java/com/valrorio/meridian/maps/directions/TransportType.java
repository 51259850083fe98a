package com.valrorio.meridian.maps.directions;

/** How the route is travelled: on foot, or step-free (lifts instead of stairs). */
public enum TransportType {
    WALKING,
    ACCESSIBLE
}
