package com.valrorio.meridian;

import android.net.Uri;

import com.valrorio.meridian.maps.levelpicker.LevelPickerControl;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's shared configuration. Its servers come from the setting {@code taldatix.server} (the
 * address of the app's servers, as cz.taldatix.Config reads it): the map API answers under
 * {@code <server>/meridian/}, the tags under {@code <server>/meridian/tags/}. The setting is read
 * on every call, so it may be set after the SDK was first used.
 */
public final class Meridian {

    public static final String SERVER_SETTING = "taldatix.server";
    /** The tracking service's gRPC port on the tags host (the service's own 50051 unless set). */
    public static final String TAGS_PORT_SETTING = "meridian.tags.port";
    private static final String SDK_VERSION = "7.2.0";

    private static final Meridian shared = new Meridian();

    /** No editor token is configured: requests go without one. */
    private final String editorToken = null;
    private final Map<String, String> customHttpHeaders = new HashMap<>();
    private boolean mapPickerHighestFloorOnTop = true;
    private boolean mapPickerSearchEnabled = false;
    private int buildingsThreshold = 5;
    private LevelPickerControl.PickerStyle pickerStyle = LevelPickerControl.PickerStyle.PICKER_SEARCH;
    private float routeSnapDistance = 5f;
    private float rerouteDistance = 10f;

    private Meridian() {
    }

    public static Meridian getShared() {
        return shared;
    }

    private static String server() {
        String server = System.getProperty(SERVER_SETTING, "");
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    public Uri getAPIBaseUri() {
        return Uri.parse(server() + "/meridian/");
    }

    public Uri getTagsBaseUri() {
        return Uri.parse(server() + "/meridian/tags/");
    }

    public int getTagsPort() {
        return Integer.getInteger(TAGS_PORT_SETTING, 50051);
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /** The editor token sent as "Authorization: Token ..." when no custom headers are set. */
    public String getEditorToken() {
        return editorToken;
    }

    public Map<String, String> getCustomHttpHeaders() {
        return customHttpHeaders;
    }

    public boolean isMapPickerHighestFloorOnTop() {
        return mapPickerHighestFloorOnTop;
    }

    public boolean isMapPickerSearchEnabled() {
        return mapPickerSearchEnabled;
    }

    /** How many buildings an app may have before the level picker groups floors by building. */
    public int getBuildingsThreshold() {
        return buildingsThreshold;
    }

    /** Which level picker maps show. */
    public LevelPickerControl.PickerStyle getPickerStyle() {
        return pickerStyle;
    }

    /** Within this many meters of the route, the location is snapped onto it. */
    public float getRouteSnapDistance() {
        return routeSnapDistance;
    }

    /** Farther than this many meters from the route, the route is calculated again. */
    public float getRerouteDistance() {
        return rerouteDistance;
    }
}
