/*
 * Applies a delayed row selection in the search picker: it reads the adapter item at the stored
 * position, selects that level's key id, collapses the picker and then tells the listener.
 */
package com.valrorio.meridian.maps.levelpicker;

import com.valrorio.meridian.maps.MapInfo;

class SelectLevelRunnable implements Runnable {

    final SearchItemClickListener clickListener;

    SelectLevelRunnable(SearchItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The item is read when the runnable runs, after the delay, not at tap time.
        MapInfo mapInfo = clickListener.listAdapter.getItem(clickListener.position);
        // Set the search control to reflect the selected level.
        if (mapInfo != null && mapInfo.getKey() != null) {
            clickListener.listAdapter.searchControl.setSelectedLevel(mapInfo.getKey().getId());
        }
        // The picker collapses and the listener is notified even when the item or its key is null;
        // in that case the listener gets that item, possibly null.
        clickListener.listAdapter.searchControl.setExpanded(false);
        if (clickListener.listAdapter.searchControl.listener != null) {
            clickListener.listAdapter.searchControl.listener.onLevelSelected(mapInfo);
        }
    }

}
