/*
 * Side dialog holding a single slider that edits the app zoom: the slider starts from
 * AppPrefs.zoom, and each change is saved and passed to the parent fragment when it implements
 * IZoomDelegate.
 */
package cz.taldatix.fragment

import android.os.Bundle

import cz.jalmevel.et_kutils.widgetBase.MyBaseSideWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.AppPrefs
import cz.taldatix.widget.ISliderWidgetDelegate
import cz.taldatix.widget.SliderWidget

class ZoomDialogFragment : MyBaseSideWidgetDialogFragment() {

    companion object {

        fun newInstance(): ZoomDialogFragment = ZoomDialogFragment().apply {
            arguments = Bundle().apply {

            }
        }

    }

    override fun loadData() {
        super.loadData()
        showData()
    }

    fun showData() {
        val newModelList = MyDynamicWidgetListModel().apply {

            add(
                SliderWidget().apply {
                    defaultVal = AppPrefs.zoom
                    delegate = object : ISliderWidgetDelegate {
                        override fun onChange(value: Float) {
                            // The preference stores the slider value times 100, so a value of 0.5
                            // is saved as 50, while the parent receives the raw 0.5.
                            AppPrefs.zoom = (value * 100)
                            (parentFragment as? IZoomDelegate)?.zoom(value)
                        }
                    }
                }
            )

        }

        adapter?.updateData(newModelList)
    }
}
