/*
 * Runnable that tells the map view's listener that placemarks finished loading, the same way
 * PlacemarksLoadFinishRunnable does, skipping the call when the listener is null at run time.
 */
package com.valrorio.meridian.maps;

class PlacemarksLoadFinishNotifier implements Runnable {

    final MapView.MapDataLoader owner;

    PlacemarksLoadFinishNotifier(MapView.MapDataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mapView.listener != null) {
            owner.mapView.listener.onPlacemarksLoadFinish();
        }
    }
}
