/*
 * Shows one section's content on screen. The section id read from the fragment arguments is
 * written into the view model, and its ukPoint value is then observed. A null value shows an error
 * dialog and then navigates back. Otherwise the toolbar is titled and showData builds a widget
 * list from the sorted sections and the JSON html blocks, with a text fallback, and passes it to
 * the adapter.
 */
package cz.taldatix.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.html.utils.BlockRenderer
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.R
import cz.taldatix.pojo.UkPointSection
import cz.taldatix.viewModel.UkPointViewModel
import cz.taldatix.widget.W

class UkPointFragment : BaseWidgetFragment() {
    companion object {
        const val BUNDLE_SECTION_GUID = "BUNDLE_SECTION_GUID"

        /**
         * The id travels in the arguments bundle, because prepare reads it from there and skips
         * all loading when arguments are absent.
         */
        fun newInstance(sectionGuid: Long): UkPointFragment {
            val fragment = UkPointFragment()
            val bundle = Bundle()
            bundle.putLong(BUNDLE_SECTION_GUID, sectionGuid)
            fragment.arguments = bundle
            return fragment
        }
    }

   val viewModel by lazy { ViewModelProviders.of(this).get(UkPointViewModel::class.java) }

    override fun prepare(savedInstanceState: Bundle?) {
        super.prepare(savedInstanceState)

        arguments?.let { args ->
            val guid = args.getLong(BUNDLE_SECTION_GUID)
            viewModel.guid.value = guid
            viewModel.ukPoint.observeOnce(Observer {
                if (it == null) {
                    //unable to find content
                    context?.let {
                        // The dialog's button callback triggers back navigation, so the user does
                        // not stay on an empty screen.
                        showOkDialog(it, appContext.getString(R.string.error), appContext.getString(R.string.content_not_found)) { dialog, which ->
                            activity?.onBackPressed()
                        }
                    }
                } else {
                    mainActivity?.showToolbar(title = it.title ?: "", showBack = true)
                    showData(it)
                }
            })
        }

    }

    fun showData(ukPoint: UkPointSection) {
        val list = MyDynamicWidgetListModel()

        // Without sections or html content, fall back to the plain text control (type 14)
        if (ukPoint.sections.isNullOrEmpty()) {
            if (ukPoint.htmlBlock?.htmlBlocks.isNullOrBlank()) {
                // Takes only the first control of type 14; if none exists, the list stays empty
                // here.
                val text = ukPoint.controls.find {
                    it.type == 14
                }
                text?.let {
                    TextWidget().let {
                        it.text = text.value ?: ""
                        list.add(it)
                    }
                }
            }
        }

        // Each section is followed by a separator, so the list ends with one whenever any section
        // exists.
        ukPoint.sections.sortedBy { it.sortIndex }.forEach {
            if (it.url == null) {
                // This writes the default into the section object itself, not into a copy.
                it.url = "app://ukPoint"
            }
            list.add(W.sectionWidget(it, navigator, mainActivity?.onLinkClick))
            list.add(W.separatorWidget())
        }

        ukPoint.htmlBlock?.let {
            it.htmlBlocks?.let { json ->
                list.addAll(BlockRenderer.getWidgetsFromJson(json, onLinkClick = mainActivity?.onLinkClick))
            }
        }

        // When adapter is null the built list is discarded.
        adapter?.updateData(list)
    }
}
