/*
 * Reports a failed map request as a load failure for the map view, passing the error on without
 * logging it.
 */
package com.valrorio.meridian.maps;

import com.valrorio.meridian.requests.MeridianRequest;

class MapErrorListener implements MeridianRequest.ErrorListener {

    final MapView mapView;

    MapErrorListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onError(Throwable error) {
        MapView.notifyMapLoadFailed(mapView, error);
    }
}
