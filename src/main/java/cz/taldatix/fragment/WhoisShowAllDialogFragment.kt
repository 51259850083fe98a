/*
 * Shows a list of parcelable blocks in an alert dialog with a cancel button, rendering them
 * through BlockRenderer into dynamic widgets. showDialog packs the blocks into the fragment
 * arguments and shows one instance under a fixed tag. onCreateDialog then builds the recycler
 * view, layout manager and adapter and calls loadData, and showData reads the blocks back from the
 * arguments. Custom blocks named reference become ReferenceWidget rows through rcw, and taps on
 * them or on links go to the parent BaseFragment's activity link handler.
 */
package cz.taldatix.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.html.utils.BlockConfig
import cz.jalmevel.et_kutils.html.utils.BlockRenderer
import cz.jalmevel.et_kutils.html.utils.IRederCustomWidget
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.accessibility.EtAccessibilityLinearLayoutManager
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.taldatix.R
import cz.taldatix.util.Icon
import cz.taldatix.widget.ReferenceWidget

class WhoisShowAllDialogFragment : MyBaseDynamicWidgetDialogFragment() {

    companion object {

        const val BLOCKS = "BLOCKS"

        /**
         * Does nothing when a fragment tagged dialog_show_all is already in this manager, so
         * repeated calls never stack a second dialog; otherwise the blocks are copied into an
         * ArrayList for the bundle.
         */
        fun showDialog(childFragmentManager: FragmentManager, blocks: List<Block>) {
            val ft = childFragmentManager.beginTransaction()
            childFragmentManager.findFragmentByTag("dialog_show_all") ?: run {
                val dialogFragment = WhoisShowAllDialogFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(BLOCKS, ArrayList(blocks))
                    }
                }
                dialogFragment.show(ft, "dialog_show_all")
            }
        }

    }

    /**
     * Hook passed to BlockRenderer: only blocks of type custom with blockName reference get a
     * widget here, and every other block and every table block yields null.
     */
    val rcw = object : IRederCustomWidget {
        override fun renderCustomWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {

            return when {
                block.type == BlockType.custom && block.blockName == "reference" -> renderReferenceWidget(
                    block
                )
                else -> null
            }
        }

        override fun renderCustomTableWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {
            return null
        }

    }

    override val layout: Int = R.layout.fragment_dialog_search

    /**
     * Builds one reference row with 10dp of padding above and below; the cast to the generic
     * holder type is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun renderReferenceWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        ReferenceWidget().apply {
            this.title = block.text
            this.paddingTopPx = 10.getDp()
            this.paddingBottomPx = 10.getDp()

            // An iconUrl attribute shows an icon tinted with colorAccent; without it, or with no
            // attributes at all, the icon is hidden.
            block.attributes?.get("iconUrl")?.
            let{
                icon = Icon(it, getETColor(getAppContext(), R.color.colorAccent))
                hideIcon = false
            }?: run {
                hideIcon = true
            }

            // Set subtitle
            block.attributes?.get("subtitle")?.let {
                subtitle = it
            }

            // Add onclick
            setOnClickListener {
                // Only a non-null block url acts: the dialog is dismissed first, then the link
                // goes to the activity handler with colorPrimary, and only when the parent is a
                // BaseFragment; a null url makes the tap do nothing.
                val url = block.url

                url?.let {
                    dialog?.dismiss()
                    val widget: Fragment? = (parentFragment)
                    if(widget is BaseFragment) {
                        widget.mainActivity?.onLinkClick?.invoke(it, R.color.colorPrimary)
                    }
                    return@setOnClickListener
                }

            }
        } as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>

    override fun loadData() {
        super.loadData()
        showData()
    }

    override fun initAdditional() {
        super.initAdditional()
    }

    /**
     * Rebuilds the whole list from the BLOCKS argument and lets the adapter diff it against the
     * current rows; with no argument the list stays empty, and with no adapter nothing is shown.
     */
    fun showData() {
        val newList = MyDynamicWidgetListModel().apply {
            // set block config
            val blockConfig = BlockConfig().apply {
                this.separatorPaddingPx = 0
                this.separatorSizePx = 1.0f.getDp()
                this.separatorColor = R.color.grayDelimiter
            }
            arguments?.getParcelableArrayList<Block>(BLOCKS)?.let { data ->

                val blockWidgets = BlockRenderer.getWidgetsFromBlocks(
                    data,
                    rcw,
                    (parentFragment as? BaseFragment)?.mainActivity?.onLinkClick,
                    blockConfig
                )
                addAll(blockWidgets)
            }
        }

        adapter?.updateDataUsingDiff(newList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initAdditional()

        // A recycler view still attached to a parent from an earlier dialog is dropped, so the
        // newly inflated one replaces it.
        if (recyclerView?.parent != null) {
            recyclerView = null
        }
        val inflater = requireActivity().layoutInflater
        val dialogView: View =
            inflater.inflate(R.layout.fragment_my_dynamic_base_dialog, null)
        recyclerView = dialogView.findViewById(R.id.recyclerView)

        layoutManager = EtAccessibilityLinearLayoutManager(requireContext(), recyclerView!!, accessibilityIsList)
        if (recyclerView?.layoutManager == null) {
            recyclerView?.layoutManager = layoutManager
        }

        val padding = 0.getDp()
        recyclerView?.setPadding(padding, padding, padding, 0)

        if (adapter == null) {
            adapter = createAdapter()
        }

        // Runs before the adapter is attached, so the adapter already holds the rows when the
        // recycler view gets it.
        loadData()

        if (recyclerView?.adapter == null) {
            recyclerView?.adapter = adapter
        }

        return initDialog(dialogView)
    }

    /**
     * The cancel button's listener is empty; the dialog closes through AlertDialog's default
     * dismissal on button clicks.
     */
    override fun initDialog(layout: View): Dialog =
        AlertDialog.Builder(requireContext())
            .setView(layout)
            .setNegativeButton(getAppContext().getString(R.string.cancel)) { _, _ ->
            }
            .create()
}
