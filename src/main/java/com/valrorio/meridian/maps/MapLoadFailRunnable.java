/*
 * Runnable that passes a stored load error to the map view's listener when run, and does nothing
 * if no listener is set at that moment.
 */
package com.valrorio.meridian.maps;

class MapLoadFailRunnable implements Runnable {

    final MapView.MapDataLoader owner;

    /**
     * Captured at construction and delivered unchanged.
     */
    final Throwable error;

    MapLoadFailRunnable(MapView.MapDataLoader owner,
                        Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.mapView.listener != null) {
            owner.mapView.listener.onMapLoadFail(error);
        }
    }
}
