/*
 * Handles the map-info response. An invalid map becomes a load failure with a localized message
 * and is not stored; a valid one is stored on the map view, handed to the map surface with the
 * view's options and extras, and then reported as loaded.
 */
package com.valrorio.meridian.maps;

import com.valrorio.meridian.R;
import com.valrorio.meridian.requests.MeridianRequest;

class MapInfoListener implements MeridianRequest.Listener {

    final MapView mapView;

    MapInfoListener(MapView mapView) {
        super();
        this.mapView = mapView;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a MapInfo; any other type would throw
        // ClassCastException here.
        MapInfo result = (MapInfo) response;
        if (result.isInvalid()) {
            MapView.LOG.w("Map is marked as invalid, probably due to missing image or GPS reference points.");
            MapView.notifyMapLoadFailed(
                mapView,
                new Exception(
                    mapView.getContext().getString(R.string.mr_error_invalid_map),
                    new Throwable()
                )
            );
        } else {
            // Stored first so the view's mapInfo is set before the surface and the loaded
            // notification run.
            mapView.mapInfo = result;
            mapView.mapSurface.setMap(
                result,
                mapView.mapOptions,
                mapView.getMapExtras()
            );
            MapView.onMapInfoLoaded(mapView);
        }
    }

}
