package cz.jalmevel.et_kutils.widgetBase.widgets

import android.view.View
import android.widget.FrameLayout
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getETColor

/** An empty strip (a separator when it has a colour), edge to edge less its margins. */
open class SpaceWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_space

    override var paddingLeftPx: Int? = 0
    override var paddingTopPx: Int? = 0
    override var paddingRightPx: Int? = 0
    override var paddingBottomPx: Int? = 0

    /** A colour resource; null leaves the strip transparent. */
    var color: Int? = null
    var heightPx: Int = 0
    var marginLeftPx: Int = 0
    var marginRightPx: Int = 0

    override fun bind(holder: DynamicViewHolder) {
        val space = holder.itemView.findViewById<View>(R.id.spaceView)
        space.setBackgroundColor(color?.let { space.context.getETColor(it) } ?: 0)
        space.layoutParams = (space.layoutParams as FrameLayout.LayoutParams).apply {
            height = heightPx
            leftMargin = marginLeftPx
            rightMargin = marginRightPx
        }
    }
}
