/*
 * Shows one section's content as a list of dynamic widgets, identified by the section guid passed
 * in the fragment arguments. prepare pushes the guid into UkPointViewModel, then renders the
 * loaded section once through showData. showData converts the section's HTML blocks into widgets,
 * using the rcw hooks for custom blocks, and adds either a search entry or the sorted subsections.
 * The options menu adds a favourite toggle with undo, stored in AppPrefs, and a search action.
 * Both the search entry and the search action open SearchDialogFragment for the same guid.
 */
package cz.taldatix.fragment

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.ViewModelProviders

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.html.utils.BlockConfig
import cz.jalmevel.et_kutils.html.utils.BlockRenderer
import cz.jalmevel.et_kutils.html.utils.IRederCustomWidget
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.pojo.UkPointSection
import cz.taldatix.util.Icon
import cz.taldatix.viewModel.UkPointViewModel
import cz.taldatix.widget.NoDataWidgetUk
import cz.taldatix.widget.ReferenceWidget
import cz.taldatix.widget.W

class WhoisFragment : BaseWidgetFragment() {
    companion object {
        const val BUNDLE_SECTION_GUID = "BUNDLE_SECTION_GUID"
        const val BUNDLE_SCHEME = "BUNDLE_SCHEME"
        /**
         * Puts both values into the arguments Bundle, so the fragment system restores them when it
         * recreates the fragment; prepare, showData and the menu read the guid back from there.
         */
        fun newInstance(sectionGuid: Long, scheme: String): WhoisFragment {
            val fragment = WhoisFragment()
            fragment.arguments = Bundle().apply {
                putLong(BUNDLE_SECTION_GUID, sectionGuid)
                putString(BUNDLE_SCHEME, scheme)
            }
            return fragment
        }
    }

    /**
     * Kept so the favourite click and undo lambdas can change this menu item's icon after the menu
     * is built.
     */
    var favItem: MenuItem? = null
    val viewModel: UkPointViewModel by lazy { ViewModelProviders.of(this).get(UkPointViewModel::class.java) }
    /**
     * Handles custom blocks named "reference" or "show_all" during HTML rendering; it returns null
     * for every other block and for all table blocks.
     */
    val rcw = object : IRederCustomWidget {
        override fun renderCustomWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {
            if (block.type == BlockType.custom && block.blockName == "reference") {
                return renderReferenceWidget(block)
            } else if (block.type == BlockType.custom && block.blockName == "show_all") {
                return renderShowAllWidget(block)
            }
            return null
        }

        override fun renderCustomTableWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {
            return null
        }

    }

    /**
     * Unlike renderReferenceWidget, this never sets hideIcon; the icon is only assigned when an
     * iconUrl attribute exists.
     */
    fun renderShowAllWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        val clickWidget = ReferenceWidget()
        clickWidget.title = block.text
        clickWidget.paddingTopPx = 10.dp
        clickWidget.paddingBottomPx = 10.dp
        block.attributes?.get("iconUrl")?.let {
            clickWidget.icon = Icon(it,appContext.getETColor(R.color.colorAccent))
        }
        block.attributes?.get("subtitle")?.let {
            clickWidget.subtitle = it
        }
        // A click does nothing unless the block has child blocks, which are passed to the dialog
        // shown in the child fragment manager.
        clickWidget.setOnClickListener {
            block.blocks?.let {
                block.attributes?.get("page_title")?.let {
                    clickWidget.subtitle = it
                }
                WhoisShowAllDialogFragment.showDialog(childFragmentManager, it)
            }
        }
        return clickWidget
    }

    /**
     * Builds a tappable row from the block text, with optional icon and subtitle taken from the
     * block attributes.
     */
    fun renderReferenceWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        val clickWidget = ReferenceWidget()
        clickWidget.title = block.text
        clickWidget.paddingTopPx = 10.dp
        clickWidget.paddingBottomPx = 10.dp
        // With an iconUrl the icon is tinted with the accent colour and shown; without one the
        // icon slot is hidden.
        block.attributes?.get("iconUrl")?.let {
            clickWidget.icon = Icon(it,appContext.getETColor(R.color.colorAccent))
            clickWidget.hideIcon = false
        } ?: kotlin.run {
            clickWidget.hideIcon = true
        }
        block.attributes?.get("subtitle")?.let {
            clickWidget.subtitle = it
        }
        // Blocks without a url produce a row whose click does nothing.
        clickWidget.setOnClickListener {
            block.url?.let {
                mainActivity?.onLinkClick?.invoke(it,R.color.colorPrimary)
            }
        }
        return clickWidget
    }

    /**
     * Nothing is loaded if the fragment has no arguments.
     */
    override fun prepare(savedInstanceState: Bundle?) {
        super.prepare(savedInstanceState)
        arguments?.let {
            val guid = it.getLong(BUNDLE_SECTION_GUID)
            viewModel.guid.value = guid
            // The guid is set before subscribing, and only the first emitted value is handled. A
            // null section shows an error dialog whose OK button goes back; with no context,
            // nothing is shown.
            viewModel.ukPoint.observeOnce { section ->
                section?.let {
                    mainActivity?.showToolbar(title = "Whois", showBack = true)
                    showData(section)
                } ?: run {
                    context?.let {
                        it.showOkDialog(appContext.getString(R.string.error), appContext.getString(R.string.content_not_found)) { _, _ -> activity?.onBackPressed() }
                    }
                }
            }
        }
    }

    /**
     * Widgets are collected into a new model and handed to the adapter in a single update at the
     * end.
     */
    fun showData(ukPoint: UkPointSection) {
        val model = MyDynamicWidgetListModel()
        // Without sections and HTML content, the first control of type 14 is shown as plain text
        if (ukPoint.sections.isNullOrEmpty() && (ukPoint.htmlBlock?.htmlBlocks == null || ukPoint.htmlBlock?.htmlBlocks?.isBlank() == true)) {
            ukPoint.controls.find { it.type == 14 }?.let {
                model.add(TextWidget().apply { this.text = it.value ?: "" })
            }
        }
        // Gives the HTML block separators a 1 dp line with no padding.
        val config = BlockConfig().apply {

            this.separatorPaddingPx = 0
            this.separatorSizePx = 1.0f.dp
            this.separatorColor = R.color.grayDelimiter
        }

        // Only the htmlBlocks string of the section's HTML block is rendered.
        ukPoint.htmlBlock?.let {
            it.htmlBlocks?.let {
                model.addAll(BlockRenderer.getWidgetsFromJson(it, rcw ,mainActivity?.onLinkClick, config))
            }
        }


        // Adds a W.separatorWidget() entry after the HTML widgets only when subsections follow.
        if (ukPoint.sections?.isNotEmpty() == true) {
            model.add(W.separatorWidget())
        }
        // Holds the searchType query parameter, not the url itself, and is null when the section
        // has no url.
        val url = ukPoint.url?.let {
            Uri.parse(ukPoint.url)?.getQueryParameter("searchType")
        }
        if (url == "1") {
            model.add(NoDataWidgetUk().apply {
                onClickListener = View.OnClickListener {
                    SearchDialogFragment.showDialog(childFragmentManager, arguments?.getLong(BUNDLE_SECTION_GUID) ?: -1)
                }
                iconRes = R.drawable.search_logo
                text = appContext.getString(R.string.search_people)
            })
        } else {
            // Subsections are listed by ascending sortIndex, each followed by a
            // W.separatorWidget() entry.
            ukPoint.sections.sortedBy { it.sortIndex }.forEach {
                // This change is made on the section objects themselves, so it stays set after
                // rendering.
                if (it.url == null) {
                    it.url = "app://ukPoint"
                }
                model.add(W.sectionWidget(it, navigator,mainActivity?.onLinkClick))
                model.add(W.separatorWidget())
            }
        }
        adapter?.updateData(model)
    }

    /**
     * If either like drawable is null, the method returns early and no menu items are added.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val likeDicon = appContext.getETDrawable(R.drawable.like, appContext.getETColor(R.color.black)) ?: return
        val unlikeDicon = appContext.getETDrawable(R.drawable.un_like, appContext.getETColor(R.color.black)) ?: return
        // After toggling, a favourite shows the un_like drawable; for example, adding a favourite
        // switches the icon to un_like and shows the add_to_fav text.
        favItem = etmenu.createMenuItem(menu, "Oblíbené", appContext.getETDrawable(R.drawable.heart, appContext.getETColor(R.color.black))!!, {
            arguments?.let {
                val guid = it.getLong(BUNDLE_SECTION_GUID)
                AppPrefs.toogleFavorite(guid)
                val fav = AppPrefs.isFavorite(guid)
                favItem?.icon = if(fav) unlikeDicon else likeDicon

                this.showUndoSnackbar((if(fav) appContext.getString(R.string.add_to_fav) else appContext.getString(R.string.remove_from_fav)),{
                    // Undo toggles the favourite again and then reads the stored state, so the
                    // icon matches the stored state.
                    AppPrefs.toogleFavorite(guid)
                    favItem?.icon = if(AppPrefs.isFavorite(guid)) unlikeDicon else likeDicon
                })
            }
        }, tag = "")
        // Sets the starting icon from the stored favourite state, which the menu item's own heart
        // drawable would otherwise show.
        arguments?.let {
            val guid = it.getLong(BUNDLE_SECTION_GUID)
            val fav = AppPrefs.isFavorite(guid)
            favItem?.icon = if(fav) unlikeDicon else likeDicon
        }
        etmenu.createMenuItem(menu, "Hledat", appContext.getETDrawable(R.drawable.search, appContext.getETColor(R.color.black))!!, {
            // getLong returns 0 when the key is missing, so -1 is only used when the fragment has
            // no arguments.
            SearchDialogFragment.showDialog(childFragmentManager, arguments?.getLong(BUNDLE_SECTION_GUID) ?: -1)
        })
    }
}
