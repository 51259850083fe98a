package com.valrorio.meridian.maps.levelpicker;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maps.MapInfo;
import com.valrorio.meridian.maps.MapOptions;
import com.valrorio.meridian.requests.AllMapsInfoRequest;
import com.valrorio.meridian.requests.MeridianRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Provides a default, customizable implementations of a level-picker control that uses
 * {@link MapInfo} data. In addition to this abstract class there are two classes providing
 * concrete implementations of the different styles of level pickers:
 * LevelPickerControlSearch and LevelPickerControlFloorList.
 * </p>
 *
 * @see LevelPickerControlSearch
 * @see LevelPickerControlFloorList
 */

public abstract class LevelPickerControl extends RelativeLayout {

    private static final MeridianLogger logger = MeridianLogger.forTag("LevelPickerControl");

    public LevelPickerControl(Context context) {
        super(context);
    }

    /**
     * Selects the level with the given key.
     */

    public abstract void setSelectedLevel(EditorKey value);

    protected boolean expanded = false;

    /**
     * Whether the level picker is expanded or not.
     */

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Expands or collapses the level picker.
     */

    public void setExpanded(boolean value) {
        if (this.expanded == value) return;
        this.expanded = value;
    }

    /**
     * Toggle between expanding and collapsing the level picker.
     */

    public abstract void toggleExpanded();

    public interface Listener {
        /**
         * Tells the listener when a level is selected.
         *
         * @param mapInfo The selected {@link MapInfo}.
         */
        void onLevelSelected(MapInfo mapInfo);

        void onLevelsLoaded();
    }

    Listener listener;

    /**
     * Set a listener for this picker.
     */

    public void setListener(Listener value) {
        listener = value;
    }

    private EditorKey mapGroupKey;

    /**
     * Returns the mapgroup key
     *
     * @return The mapgroup key.
     */

    public EditorKey getMapGroupKey() {
        return mapGroupKey;
    }

    /**
     * Set the key for the current mapgroup.
     */

    protected void setMapGroupKey(EditorKey value) {
        mapGroupKey = value;
    }
    private List<MapInfo> mapInfos;

    /**
     * Returns the MapInfo for the passed in key, if found.
     *
     * @param mapKey map key to search for.
     * @return MapInfo. Null if not found.
     */

    public MapInfo getMapInfoForKey(EditorKey mapKey) {
        if (mapInfos != null) {
            for (MapInfo info : mapInfos) {
                if (info.getKey().equals(mapKey)) {
                    return info;
                }
            }
        }
        return null;
    }

    public static class Factory {

        public interface Callback {
            void onLevelPickerCreated(final LevelPickerControl control);
        }

        /**
         * Builds a level picker.
         *
         * @param key      The key of the mapgroup for which to build a level picker.
         * @param options  Original map options of the map calling for this control.
         * @param listener {@link Listener} that will receive events from this control.
         * @param callback A {@link Callback} that receives the created {@link LevelPickerControl}, or null.
         */

        public static void buildPickerForGroupKey(final Context context, final EditorKey key, MapOptions options, final Listener listener, final Callback callback) {

            if (pendingRequest != null) {
                pendingRequest.cancel();
            }

            // Get mapinfo.
            pendingRequest = new AllMapsInfoRequest.Builder().setAppKey(key.getParent()).setListener(new MeridianRequest.PageListener<List<MapInfo>>() {
                List<MapInfo> infos = new ArrayList<>();

                @Override
                public void onResponse(@NonNull List<MapInfo> response) {
                    infos.addAll(response);
                }

                @Override
                public void onComplete() {

                    LevelPickerControl levelPicker;

                    // Initialize the control.
                    switch (Meridian.getShared().getPickerStyle()) {
                        case PICKER_FLOOR_LIST:
                            levelPicker = new LevelPickerControlFloorList(context, key, infos, options);
                            break;
                        case PICKER_SEARCH:
                        default:
                            levelPicker = new LevelPickerControlSearch(context, options, infos, Meridian.getShared().getBuildingsThreshold());
                            break;
                    }

                    levelPicker.mapInfos = infos;
                    levelPicker.setMapGroupKey(key);
                    levelPicker.setListener(listener);

                    if (null != callback) {
                        callback.onLevelPickerCreated(levelPicker);
                    }

                    if (null != listener) {
                        listener.onLevelsLoaded();
                    }

                    pendingRequest = null;

                }

            }).setErrorListener(new MeridianRequest.ErrorListener() {
                @Override
                public void onError(Throwable e) {
                    pendingRequest = null;
                }
            }).build();

            pendingRequest.sendRequest();
        }

        /**
         * Builds a level picker.
         *
         * @param key      The key of the mapgroup for which to build a level picker.
         * @param listener {@link Listener} that will receive events from this control.
         * @param callback A {@link Callback} that receives the created {@link LevelPickerControl}, or null.
         */

        public static void buildPickerForGroupKey(final Context context, final EditorKey key, final Listener listener, final Callback callback) {
            buildPickerForGroupKey(context, key, null, listener, callback);
        }

        /**
         * Builds a level picker.
         *
         * @param key      The key of the mapgroup for which to build a level picker.
         * @param mapInfos A list of mapInfos to build the picker with.
         * @param options  Original map options of the map calling for this control.
         * @param listener {@link Listener} that will receive events from this control.
         * @param callback A {@link Callback} that receives the created {@link LevelPickerControl}, or null.
         */

        public static void buildPickerForGroupKey(final Context context, final EditorKey key, final List<MapInfo> mapInfos, MapOptions options, final Listener listener, final Callback callback) {

            LevelPickerControl levelPicker;

            // Initialize the control.
            switch (Meridian.getShared().getPickerStyle()) {
                case PICKER_FLOOR_LIST:
                    levelPicker = new LevelPickerControlFloorList(context, key, mapInfos, options);
                    break;
                case PICKER_SEARCH:
                default:
                    levelPicker = new LevelPickerControlSearch(context, options, mapInfos, Meridian.getShared().getBuildingsThreshold());
                    break;
            }

            levelPicker.mapInfos = mapInfos;
            levelPicker.setMapGroupKey(key);
            levelPicker.setListener(listener);

            if (null != callback) {
                callback.onLevelPickerCreated(levelPicker);
            }

            if (null != listener) {
                listener.onLevelsLoaded();
            }

        }

        private static AllMapsInfoRequest pendingRequest;

    }

    /**
     * Defines two types of picker to use.
     */

    public enum PickerStyle {
        /**
         * Searchable list.
         */
        PICKER_SEARCH,
        /**
         * Classic floor selector.
         */
        PICKER_FLOOR_LIST,
    }

}
