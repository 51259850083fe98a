/*
 * Reacts to a grade bottom sheet settling into a new state. When the sheet is hidden, the
 * fragment's delelectAll clears the selection. Any other state sends a focus event from the info
 * window frame inside the fragment's bottonSheet, and each lookup on the way is null-safe.
 */
package cz.taldatix.fragment

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cz.taldatix.R

class GradeBottomSheetCallback(
    val behavior: BottomSheetBehavior<LinearLayout>,
    val fragment: GradeFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.delelectAll()
        } else {
            //anounce changes of bottom sheet to accessibility services
            fragment.bottonSheet
                ?.findViewById<LinearLayout>(R.id.bottomSheetFrameLayout)
                ?.findViewById<FrameLayout>(R.id.infoWindowFrameLayout)
                ?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Drag progress needs no handling here; only state changes matter.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

}
