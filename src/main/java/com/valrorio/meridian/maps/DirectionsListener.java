/*
 * Passes a directions request's progress from Directions to a MapFragment. Start and cancel go to
 * the fragment's map view when it has one. A completed response stores its first route and step 0
 * on the fragment before the view shows it. Errors hide the view's banner and reach the fragment.
 */
package com.valrorio.meridian.maps;

import com.valrorio.meridian.maps.directions.Directions;
import com.valrorio.meridian.maps.directions.DirectionsResponse;

/** MapFragment's directions listener: the first route found goes to the fragment and its map view. */
class DirectionsListener implements Directions.DirectionsRequestListener {

    final MapFragment fragment;

    DirectionsListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDirectionsRequestComplete(DirectionsResponse response) {
        // A response with no routes takes the error path, so the banner is hidden and the fragment
        // hears onDirectionsError.
        if (response.getRoutes().isEmpty()) {
            onDirectionsRequestError(new Exception("No route found"));
            return;
        }
        // The fragment keeps the route even while it has no map view to show it.
        fragment.route = response.getRoutes().get(0);
        fragment.routeStepIndex = 0;
        if (fragment.mapView != null) {
            fragment.mapView.setRoute(fragment.route, 0);
        }
    }

    @Override
    public void onDirectionsRequestCanceled() {
        if (fragment.mapView != null) {
            fragment.mapView.onDirectionsRequestCanceled();
        }
    }

    @Override
    public void onDirectionsRequestError(Throwable t) {
        if (fragment.mapView != null) {
            fragment.mapView.onDirectionsRequestCanceled();
        }
        fragment.onDirectionsError(t);
    }

    @Override
    public void onDirectionsRequestStart() {
        if (fragment.mapView != null) {
            fragment.mapView.onDirectionsRequestStart();
        }
    }
}
