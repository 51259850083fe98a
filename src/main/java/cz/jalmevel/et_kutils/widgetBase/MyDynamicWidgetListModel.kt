package cz.jalmevel.et_kutils.widgetBase

import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/** The widgets of one list, in the order they are shown. */
class MyDynamicWidgetListModel : ArrayList<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>>() {

    /** Removes the widget at [index] (the callers' form of removeAt). */
    @JvmName("removeIndex")
    fun remove(index: Int): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> = removeAt(index)
}
