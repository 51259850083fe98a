/*
 * Handles a tap on a row of the search picker's list by posting a SelectLevelRunnable 250 ms
 * later, which holds this listener, on a Handler created when the tap arrives.
 */
package com.valrorio.meridian.maps.levelpicker;

import android.os.Handler;
import android.view.View;

/**
 * Stores the adapter and row position that the posted runnable reads when it runs.
 */
class SearchItemClickListener implements View.OnClickListener {

    final LevelPickerControlSearch.LevelListAdapter listAdapter;
    final int position;

    SearchItemClickListener(LevelPickerControlSearch.LevelListAdapter listAdapter, final int position) {
        this.listAdapter = listAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Apply the selection after a short delay.
        new Handler().postDelayed(new SelectLevelRunnable(this), 250);
    }

}
