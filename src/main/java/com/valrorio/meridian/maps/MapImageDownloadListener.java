/*
 * Handles the map-image download by recording the downloaded file on the map view and then telling
 * the view the image is ready.
 */
package com.valrorio.meridian.maps;

import com.valrorio.meridian.requests.MeridianRequest;

import java.io.File;

class MapImageDownloadListener implements MeridianRequest.Listener {

    final MapView mapView;

    MapImageDownloadListener(MapView mapView) {
        super();
        this.mapView = mapView;
    }

    @Override
    public void onResponse(Object response) {
        File result = (File) response;
        MapView.LOG.d("Downloaded map image to %s", result.getAbsolutePath());
        // Assigned before onMapImageReady so that call finds the new file.
        mapView.mapImageFile = result;
        mapView.onMapImageReady();
    }
}
