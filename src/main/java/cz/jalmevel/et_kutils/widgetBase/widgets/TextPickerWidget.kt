package cz.jalmevel.et_kutils.widgetBase.widgets

import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.visible

/**
 * A titled drop-down over [texts] (keys to shown texts, as HTML); a pick hands its key to the
 * listener set by setOnSelected. Until then the item set by setSelectedItem, else the first, is
 * shown (and counts as picked, so it is not reported).
 */
open class TextPickerWidget<K, V>(idString: String = "") : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(idString = idString) {

    override val viewLayoutId: Int = R.layout.widget_text_picker

    var title: String? = null
    var texts: Map<K, V>? = null

    private var selectedItem: K? = null
    private var onSelected: ((K) -> Unit)? = null

    fun setOnSelected(listener: (K) -> Unit) {
        onSelected = listener
    }

    fun setSelectedItem(item: K?) {
        selectedItem = item
    }

    override fun getHash(): String = "$title$texts$selectedItem"

    override fun bind(holder: DynamicViewHolder) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.titleTextView).apply {
            text = title
            visible(title != null)
        }
        val keys = texts?.keys?.toList() ?: emptyList()
        val spinner = view.findViewById<Spinner>(R.id.spinner)
        spinner.onItemSelectedListener = null
        spinner.adapter = ArrayAdapter(
            view.context, android.R.layout.simple_spinner_dropdown_item,
            texts?.values?.map { Html.fromHtml(it.toString(), Html.FROM_HTML_MODE_LEGACY) } ?: emptyList()
        )
        if (selectedItem == null) selectedItem = keys.firstOrNull()
        val index = keys.indexOf(selectedItem)
        if (index >= 0) spinner.setSelection(index, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                val key = keys[pos]
                if (key == selectedItem) return
                selectedItem = key
                onSelected?.invoke(key)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
