/*
 * Keeps a reference to the map view for map-control callbacks; the class body adds no methods of
 * its own.
 */
package com.valrorio.meridian.maps;

class MapControlsListener implements MapControls.ControlsListener {

    final MapView mapView;

    MapControlsListener(MapView mapView) {
        this.mapView = mapView;
    }

}
