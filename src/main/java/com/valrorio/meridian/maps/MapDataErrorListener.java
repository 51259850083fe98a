/*
 * Handles a failed map-data request by logging the error and then reporting the load failure for
 * the map view.
 */
package com.valrorio.meridian.maps;

import com.valrorio.meridian.requests.MeridianRequest;

class MapDataErrorListener implements MeridianRequest.ErrorListener {

    final MapView mapView;

    MapDataErrorListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onError(Throwable error) {
        // Logged here before the failure is passed on; MapErrorListener reports without logging.
        MapView.LOG.e("Error loading map data", error);
        MapView.notifyMapLoadFailed(mapView, error);
    }
}
