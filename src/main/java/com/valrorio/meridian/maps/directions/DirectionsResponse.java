package com.valrorio.meridian.maps.directions;

import java.util.List;

/** The routes a directions calculation found, best first. */
public class DirectionsResponse {

    private final List<Route> routes;

    public DirectionsResponse(List<Route> routes) {
        this.routes = routes;
    }

    public List<Route> getRoutes() {
        return routes;
    }
}
