/*
 * Builds the dialog's content in onCreateDialog. initAdditional runs first, then the layout is
 * inflated and given a new accessibility layout manager. The adapter is created only if none is
 * set, filled by loadData and attached, and initDialog wraps the view in a Dialog. Subclasses
 * change that wrapper by overriding initDialog, as the side variant does.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.widgetBase.accessibility.EtAccessibilityLinearLayoutManager

/** A dialog showing a list of widgets; subclasses fill the adapter in loadData. */
abstract class MyBaseDynamicWidgetDialogFragment : DialogFragment() {

    open val layout: Int = R.layout.fragment_my_dynamic_base_dialog
    var recyclerView: RecyclerView? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var adapter: MyDynamicWidgetRecyclerAdapter? = null
    var accessibilityIsList = false

    open fun createAdapter() = MyDynamicWidgetRecyclerAdapter(requireActivity(), MyMapperContext())

    open fun loadData() {}

    open fun initAdditional() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initAdditional()
        // Inflated with no parent, since the dialog has none yet.
        val dialogView = requireActivity().layoutInflater.inflate(layout, null)
        val rv: RecyclerView = dialogView.findViewById(R.id.recyclerView)
        recyclerView = rv
        layoutManager = EtAccessibilityLinearLayoutManager(requireContext(), rv, accessibilityIsList)
        rv.layoutManager = layoutManager
        if (adapter == null) adapter = createAdapter()
        // loadData runs before the adapter is attached, so filling it causes no layout passes on
        // the list.
        loadData()
        rv.adapter = adapter
        return initDialog(dialogView)
    }

    open fun initDialog(layout: View): Dialog = AlertDialog.Builder(requireContext()).setView(layout).create()
}
