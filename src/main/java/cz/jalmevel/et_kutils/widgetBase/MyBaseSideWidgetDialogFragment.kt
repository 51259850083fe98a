package cz.jalmevel.et_kutils.widgetBase

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cz.jalmevel.et_kutils.R

/** A widget list dialog sliding in at the screen's end edge, full height. */
abstract class MyBaseSideWidgetDialogFragment : MyBaseDynamicWidgetDialogFragment() {

    override fun initDialog(layout: View): Dialog = Dialog(requireContext(), R.style.SiderDialogTheme).apply {
        setContentView(layout)
        window?.setGravity(Gravity.END)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
