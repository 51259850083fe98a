/*
 * Builds a placemark from one JSON object of the placemarks API, deriving its editor keys from the
 * map key the caller passes; the other methods only read or replace what fromJSON stored. Every
 * derived key hangs off the app key, which is the parent of the given map key.
 */
package com.valrorio.meridian.editor;

import android.graphics.Color;

import com.valrorio.meridian.maps.MapInfo;
import com.valrorio.meridian.util.Strings;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A point of interest on a map, as the placemarks API describes it.
 */
public class Placemark implements Serializable {

    private static final long serialVersionUID = 1L;

    private EditorKey key;
    private String name;
    private String type;
    private String typeName;
    private float x;
    private float y;
    private int color;
    private boolean hideOnMap;
    private boolean disabled;
    private boolean invalid;
    private String area;
    private EditorKey relatedMapKey;

    /** Reads a placemark of the map with the given key (the JSON's "map" wins when present). */
    public static Placemark fromJSON(JSONObject json, EditorKey mapKey) {
        Placemark p = new Placemark();
        // A null map key leaves appKey null, so the JSON's "map" is ignored and the related map
        // key stays null.
        EditorKey appKey = mapKey == null ? null : mapKey.getParent();
        String mapId = json.optString("map", "");
        if (!mapId.isEmpty() && appKey != null) {
            // For example, map key app1/mapA with "map": "mapB" gives the placemark key
            // app1/mapB/<id>.
            mapKey = new EditorKey(mapId, appKey);
        }
        p.key = EditorKey.forPlacemark(json.optString("id"), mapKey);
        p.name = json.optString("name", null);
        p.type = json.optString("type", null);
        p.typeName = json.optString("type_name", null);
        // Either coordinate missing marks the placemark invalid, while the missing one still reads
        // as 0.
        p.invalid = !json.has("x") || !json.has("y");
        p.x = (float) json.optDouble("x", 0);
        p.y = (float) json.optDouble("y", 0);
        String color = json.optString("color", "");
        // A leading "#" is stripped and one added, so "ff0000" and "#ff0000" both parse; an empty
        // or absent color falls back to gray, and a string Color.parseColor does not accept throws
        // from it.
        p.color = Strings.isNullOrEmpty(color) ? Color.GRAY : Color.parseColor("#" + color.replace("#", ""));
        p.hideOnMap = json.optBoolean("hide_on_map", false);
        p.disabled = json.optBoolean("disabled", false);
        p.area = json.optString("area", null);
        String related = json.optString("related_map", "");
        // The related map is keyed under the same app as the placemark's map, and needs that app
        // key to exist.
        p.relatedMapKey = related.isEmpty() || appKey == null ? null : new EditorKey(related, appKey);
        return p;
    }

    public EditorKey getKey() {
        return key;
    }

    public void setKey(EditorKey key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getColor() {
        return color;
    }

    public boolean isHideOnMap() {
        return hideOnMap;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /** True when the placemark has no point on its map. */
    public boolean isInvalid() {
        return invalid;
    }

    public String getArea() {
        return area;
    }

    public EditorKey getRelatedMapKey() {
        return relatedMapKey;
    }

    /**
     * Every placemark reports the full zoom range, world to atom, whatever the JSON holds.
     */
    public MapInfo.ZoomLevel getMinZoomLevel() {
        return MapInfo.ZoomLevel.ZOOM_LEVEL_WORLD;
    }

    public MapInfo.ZoomLevel getMaxZoomLevel() {
        return MapInfo.ZoomLevel.ZOOM_LEVEL_ATOM;
    }
}
