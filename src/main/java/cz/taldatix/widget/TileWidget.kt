/*
 * Binds a tile that shows icon.drawable on a transparent background, with contentDes as its
 * content description. The presence of a click listener decides how the icon is drawn.
 */
package cz.taldatix.widget

import androidx.appcompat.widget.AppCompatImageView

import cz.jalmevel.et_kutils.DrawableUtils
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R
import cz.taldatix.util.Icon

class TileWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
	var contentDes : String? = null
	var isEnabled_ = true
	override val viewLayoutId: Int = R.layout.widget_tile

	var icon = Icon()

	override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
		holder.itemView.apply {
			setBackgroundColor(getETColor(getAppContext(),R.color.transparent))
			contentDescription = contentDes

			// With a click listener, the icon is wrapped in a ripple drawable using
			// R.color.ripple, and the item's foreground is cleared. Without a listener, the icon
			// is shown plain.
			onClickListener?.run {
				findViewById<AppCompatImageView>(R.id.iconAppCompactImageView)
					.setImageDrawable(DrawableUtils.getRippleDrawable(getETColor(getAppContext(), R.color.ripple), icon.drawable))
				holder.itemView.foreground = null
			}?:run { findViewById<AppCompatImageView>(R.id.iconAppCompactImageView).setImageDrawable(icon.drawable) }
		}
	}
}
