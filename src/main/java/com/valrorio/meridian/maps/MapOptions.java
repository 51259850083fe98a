package com.valrorio.meridian.maps;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Options of a map view: what its controls show and how placemarks are drawn.
 */
public class MapOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean HIDE_LEVELS_CONTROL = false;
    /** Placemark label size in dp. */
    public float PLACEMARK_FONT_SIZE = 12f;
    public int ACCENT_COLOR = Color.parseColor("#FF157DFB");

    public MapOptions() {
    }

    public MapOptions(MapOptions other) {
        set(other);
    }

    public static MapOptions getDefaultOptions() {
        return new MapOptions();
    }

    public void set(MapOptions other) {
        if (other == null) {
            return;
        }
        HIDE_LEVELS_CONTROL = other.HIDE_LEVELS_CONTROL;
        PLACEMARK_FONT_SIZE = other.PLACEMARK_FONT_SIZE;
        ACCENT_COLOR = other.ACCENT_COLOR;
    }
}
