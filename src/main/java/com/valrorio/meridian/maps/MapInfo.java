package com.valrorio.meridian.maps;

import com.valrorio.meridian.editor.EditorKey;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A map (one floor) of an app, as the maps API describes it: name, building group, level, size
 * in map units and where its image is.
 */
public class MapInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The zoom range a marker may be shown in, from the whole world down to the finest. */
    public enum ZoomLevel {
        ZOOM_LEVEL_WORLD,
        ZOOM_LEVEL_ATOM
    }

    private EditorKey key;
    private EditorKey groupKey;
    private String name;
    private String groupName;
    private int level;
    private String levelLabel;
    private float width;
    private float height;
    private float unitsPerMeter;
    private String imageUrl;
    private boolean invalid;
    /** Latitude and longitude of the map's top-left and bottom-right corners; null when unknown. */
    private double[] gpsBounds;

    public static MapInfo fromJSON(JSONObject json, EditorKey appKey) {
        MapInfo info = new MapInfo();
        info.key = new EditorKey(json.optString("id"), appKey);
        String groupId = json.optString("group_id", "");
        info.groupKey = groupId.isEmpty() ? null : new EditorKey(groupId, appKey);
        info.name = json.optString("name", "");
        info.groupName = json.optString("group_name", "");
        info.level = json.optInt("level", 0);
        info.levelLabel = json.optString("level_label", info.name);
        info.width = (float) json.optDouble("width", 0);
        info.height = (float) json.optDouble("height", 0);
        info.unitsPerMeter = (float) json.optDouble("units_per_meter", 1);
        info.imageUrl = json.optString("image_url", "");
        info.invalid = json.optBoolean("invalid", false);
        String gps = json.optString("gps_bounds", "");
        if (!gps.isEmpty()) {
            String[] parts = gps.split("[,\\s]+");
            info.gpsBounds = new double[4];
            for (int i = 0; i < 4; i++) {
                info.gpsBounds[i] = Double.parseDouble(parts[i]);
            }
        }
        return info;
    }

    public EditorKey getKey() {
        return key;
    }

    public EditorKey getGroupKey() {
        return groupKey;
    }

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getUnitsPerMeter() {
        return unitsPerMeter;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isInvalid() {
        return invalid;
    }

    /**
     * The map point of a GPS position, or null when the map has no GPS corners or the position
     * lies outside it (linear between the top-left and bottom-right corners).
     */
    public float[] gpsToMapPoint(double latitude, double longitude) {
        if (gpsBounds == null) {
            return null;
        }
        double fx = (longitude - gpsBounds[1]) / (gpsBounds[3] - gpsBounds[1]);
        double fy = (latitude - gpsBounds[0]) / (gpsBounds[2] - gpsBounds[0]);
        if (fx < 0 || fx > 1 || fy < 0 || fy > 1) {
            return null;
        }
        return new float[]{(float) (fx * width), (float) (fy * height)};
    }
}
