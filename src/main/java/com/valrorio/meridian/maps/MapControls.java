/*
 * Inflates the controls layout into this RelativeLayout and keeps its views in package fields, so
 * MapView can wire their clicks and show or hide them. setDirectionsOptions styles the directions
 * control and end-route button from the options' fields. showCallout and the banner methods switch
 * visibility. setCurrentLevel keeps the level picker matched to the building group of the level
 * shown and reuses it while that group stays the same.
 */
package com.valrorio.meridian.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrorio.meridian.R;
import com.valrorio.meridian.util.Strings;
import com.valrorio.meridian.maps.directions.DirectionsControl;
import com.valrorio.meridian.maps.directions.DirectionsOptions;
import com.valrorio.meridian.maps.levelpicker.LevelPickerControl;

/**
 * The controls drawn over a map view: the level picker (in its container), the directions control
 * with its end-route button, the banner message line and the selected marker's callout. The level
 * picker is built for the group of the level shown.
 */
class MapControls extends RelativeLayout {

    /** Told about the controls' events; it adds no methods of its own. */
    interface ControlsListener {
    }

    final ControlsListener listener;
    final RelativeLayout levelPickerContainer;
    final DirectionsControl directionsControl;
    final TextView banner;
    final TextView endRouteButton;
    final View callout;
    final TextView calloutTitle;
    final TextView calloutDetails;
    final View calloutDirections;
    LevelPickerControl levelPicker;
    MapInfo currentLevel;
    /**
     * Read when a picker is built; MapView's setOptions replaces it, so pickers built later use
     * the view's current options.
     */
    MapOptions mapOptions;
    OverlayMarker startOverlay;
    OverlayMarker endOverlay;
    private final LevelPickerControl.Listener levelListener;

    MapControls(Context context, MapOptions mapOptions, ControlsListener listener, LevelPickerControl.Listener levelListener) {
        super(context);
        this.mapOptions = mapOptions;
        this.listener = listener;
        this.levelListener = levelListener;
        // The layout must be inflated before the findViewById calls below, which otherwise find
        // nothing.
        LayoutInflater.from(context).inflate(R.layout.mr_map_controls, this);
        levelPickerContainer = findViewById(R.id.mr_level_picker_container);
        directionsControl = findViewById(R.id.mr_directions_control);
        banner = findViewById(R.id.mr_banner_message);
        endRouteButton = findViewById(R.id.mr_end_route);
        callout = findViewById(R.id.mr_callout);
        calloutTitle = findViewById(R.id.mr_callout_title);
        calloutDetails = findViewById(R.id.mr_callout_details);
        calloutDirections = findViewById(R.id.mr_callout_directions);
    }

    void setDirectionsOptions(DirectionsOptions options) {
        directionsControl.setDirectionsOptions(options);
        endRouteButton.setBackgroundColor(options.END_ROUTE_BUTTON_COLOR);
        endRouteButton.setTextColor(options.END_ROUTE_BUTTON_TEXT_COLOR);
    }

    void showCallout(String title, String details) {
        calloutTitle.setText(title);
        calloutDetails.setText(details);
        // Null or empty details collapse their line with GONE, leaving only the title.
        calloutDetails.setVisibility(Strings.isNullOrEmpty(details) ? View.GONE : View.VISIBLE);
        callout.setVisibility(View.VISIBLE);
    }

    /** The map shows this level: select it, building the picker when its group has none yet. */
    void setCurrentLevel(MapInfo level) {
        // Group keys are compared null-safely. The picker is reused only when one exists and a
        // level was shown before, so the first level of each group goes to the factory.
        boolean sameGroup = levelPicker != null && currentLevel != null
                && (level.getGroupKey() == null ? currentLevel.getGroupKey() == null : level.getGroupKey().equals(currentLevel.getGroupKey()));
        // Updated before the branches, so the next call compares against this level whichever
        // branch runs.
        currentLevel = level;
        if (sameGroup) {
            levelPicker.setSelectedLevel(level.getKey());
        } else if (level.getGroupKey() != null) {
            // The factory gets a LevelPickerCreatedCallback on these controls; levelPicker is not
            // assigned here.
            LevelPickerControl.Factory.buildPickerForGroupKey(getContext(), level.getGroupKey(), mapOptions,
                    levelListener, new LevelPickerCreatedCallback(this));
        } else {
            // A level with no group gets no picker. Clearing levelPicker also means the next
            // grouped level builds a fresh one.
            levelPickerContainer.removeAllViews();
            levelPicker = null;
        }
    }

    void showBanner(String message) {
        banner.setText(message);
        banner.setVisibility(View.VISIBLE);
    }

    void hideBanner() {
        banner.setVisibility(View.GONE);
    }
}
