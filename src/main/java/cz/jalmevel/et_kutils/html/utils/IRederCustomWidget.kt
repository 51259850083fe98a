package cz.jalmevel.et_kutils.html.utils

import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/** Lets a screen draw blocks itself; a null answer leaves the block to [BlockRenderer]. */
interface IRederCustomWidget {
    fun renderCustomWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>?

    fun renderCustomTableWidget(block: Block): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>?
}
