/*
 * Makes accessibility services present the host view as a button and read clickText as the label
 * of its click action.
 */
package cz.jalmevel.et_kutils.widgetBase.accessibility

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Announces a view as a button whose click action reads [clickText]. */
class EtAccessibilityDelegate(private val clickText: String) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // This runs after super, so the button class name replaces the one the default node info
        // carried.
        info.className = android.widget.Button::class.java.name
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, clickText)
        )
    }
}
