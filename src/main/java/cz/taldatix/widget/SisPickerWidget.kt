/*
 * Drop-down picker over a map of keys to display texts. Bind builds a spinner adapter from the
 * values rendered as HTML, selects the current key, and reports picks through delegate.changed and
 * onSelected. Positions are mapped back to keys in the same iteration order as the values. Nothing
 * is bound when texts is null.
 */
package cz.taldatix.widget

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.taldatix.R
import kotlinx.android.synthetic.main.widget_sis_picker.view.*

class SisPickerWidget<T, U>(idString: String = "") : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(idString = idString) {

    override val viewLayoutId = R.layout.widget_sis_picker

    var title: String? = null
    // Loaded from appContext when the widget is created.
    var iconDrawable: Drawable? = appContext.getETDrawable(R.drawable.calendar)

    var selectedItem: T? = null

    var texts: Map<T, U>? = null

    var onSelected: ((T) -> Unit)? = null

    var delegate: ISisPickerWidgetDelegate<T>? = null

    override fun bind(holder: DynamicViewHolder) {
        holder.itemView.apply {

            iconImageView.setImageDrawable(iconDrawable)

            texts?.let {
                // With no prior selection the first key is chosen; for an empty map it stays null.
                if (selectedItem == null) {
                    selectedItem = texts?.keys?.firstOrNull()
                }
                val arrayAdapter = ArrayAdapter(context, R.layout.layout_spinner, texts?.values?.map { Html.fromHtml(it.toString()) }?.toMutableList() ?: ArrayList<Spanned>())
                nameSpinner.adapter = arrayAdapter
                refreshView(this)
                // Every touch release reports the current key to delegate.clickedPicker. With one
                // item or fewer the touch is consumed, so the list never opens.
                nameSpinner.setOnTouchListener { _, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        selectedItem?.let { delegate?.clickedPicker(it) }
                    }
                    if (nameSpinner.adapter.count <= 1) {
                        true
                    } else {
                        false
                    }
                }
                nameSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                        // Example: with texts {A to x, B to y}, picking position 1 yields B.
                        // changed fires only when B differs from the stored key, while onSelected
                        // fires on every selection event.
                        val selectedItem = texts?.keys?.toMutableList()?.let{ it[pos] }
                        if (this@SisPickerWidget.selectedItem != selectedItem) {
                            this@SisPickerWidget.selectedItem = selectedItem
                            refreshView(holder.itemView)
                            this@SisPickerWidget.selectedItem?.let { this@SisPickerWidget.delegate?.changed(it) }
                        }
                        this@SisPickerWidget.selectedItem?.let { this@SisPickerWidget.onSelected?.invoke(it) }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {
                    }

                }

            }

        }
    }

    // Moves the spinner to the index of selectedItem among the keys, and does nothing when no key
    // matches.
    private fun refreshView(sisPickerWidget: View) {
        selectedItem?.let {
            texts?.keys?.forEachIndexed { index, t ->
                if (it == t) {
                    sisPickerWidget.nameSpinner.setSelection(index)
                }
            }
        }
    }

}
