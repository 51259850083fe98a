package cz.jalmevel.et_kutils.widgetBase

import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/**
 * Maps widgets to the adapter's view types: one type per widget class and layout, kept with the
 * first widget seen of it, which then makes the view holders of that type.
 */
class MyMapperContext {

    private val types = HashMap<String, Int>()
    private val makers = ArrayList<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>>()

    fun viewType(widget: MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>): Int =
        types.getOrPut(widget.className + ":" + widget.viewLayoutId) {
            makers.add(widget)
            makers.size - 1
        }

    fun widgetOfType(viewType: Int): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> = makers[viewType]
}
