package com.valrorio.meridian.maps;

import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.internal.util.Dev;

import java.io.Serializable;

/**
 * How a placemark's marker is drawn: its icon (a drawable resource, 0 for the type's glyph), icon
 * colour and padding, whether its name is shown and the name's size in dp.
 */
public class PlacemarkMarkerOptions implements Serializable {

    private int icon;
    private int iconColor;
    private int iconPadding;
    private boolean showsTextOnMap = true;
    private float textSize = 12.0F;

    public static PlacemarkMarkerOptions fromPlacemark(Placemark placemark) {
        PlacemarkMarkerOptions options = new PlacemarkMarkerOptions();
        options.iconColor = placemark.getColor();
        return options;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public int getIconPadding() {
        return iconPadding;
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
    }

    public boolean showsTextOnMap() {
        return showsTextOnMap;
    }

    public void setShowsTextOnMap(boolean showsTextOnMap) {
        this.showsTextOnMap = showsTextOnMap;
    }

    /** The text size in dp. */
    public float getTextSize() {
        return textSize;
    }

    /** Sets the text size from pixels. */
    public void setTextSize(float pixels) {
        this.textSize = pixels / Dev.get().dpToPix(1f);
    }

    public void setTextSizeInDP(float dp) {
        this.textSize = dp;
    }
}
