/*
 * Runnable that tells the map view's listener that placemarks finished loading; the listener is
 * read when the runnable runs and nothing happens if it is null.
 */
package com.valrorio.meridian.maps;

class PlacemarksLoadFinishRunnable implements Runnable {

    final MapView.MapDataLoader owner;

    PlacemarksLoadFinishRunnable(MapView.MapDataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mapView.listener != null) {
            owner.mapView.listener.onPlacemarksLoadFinish();
        }
    }
}
