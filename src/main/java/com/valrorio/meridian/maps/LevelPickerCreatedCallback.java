/*
 * Puts a newly created level picker into the map controls: it replaces whatever the container
 * held, selects the current level if one is known, and hides the picker when the options ask for
 * that or when both start and end overlays are set.
 */
package com.valrorio.meridian.maps;

import android.view.View;

import com.valrorio.meridian.maps.levelpicker.LevelPickerControl;

class LevelPickerCreatedCallback implements LevelPickerControl.Factory.Callback {

    final MapControls controls;

    LevelPickerCreatedCallback(MapControls controls) {
        this.controls = controls;
    }

    @Override
    public void onLevelPickerCreated(LevelPickerControl v) {
        controls.levelPicker = v;
        controls.levelPickerContainer.removeAllViews();
        controls.levelPickerContainer.addView(controls.levelPicker);
        if (controls.currentLevel != null) {
            controls.levelPicker.setSelectedLevel(controls.currentLevel.getKey());
        }
        // Hidden when HIDE_LEVELS_CONTROL is set or both overlays are non-null; shown otherwise.
        controls.levelPicker.setVisibility(controls.mapOptions.HIDE_LEVELS_CONTROL
                || (controls.startOverlay != null && controls.endOverlay != null) ? View.GONE : View.VISIBLE);
    }
}
