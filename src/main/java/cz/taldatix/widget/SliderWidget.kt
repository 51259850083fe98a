/*
 * Binds a zoom slider row. When bound, it moves defaultVal into the slider's range and shows the
 * value as "Zoom N%". Each time a touch on the slider is released, it reports the value as a
 * fraction to delegate and refreshes the title.
 */
package cz.taldatix.widget

import android.view.MotionEvent
import android.widget.TextView

import com.google.android.material.slider.Slider

import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R

class SliderWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
	var defaultVal : Float? = null
	var delegate : ISliderWidgetDelegate? = null

	override val viewLayoutId: Int = R.layout.widget_slider

	override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
		holder.itemView.apply {
			defaultVal?.let {
				// Clamps defaultVal to the slider's bounds. For a range of 50..200, a default of
				// 300 becomes 200 and a default of 20 becomes 50.
				val value = if(findViewById<Slider>(R.id.slider).valueFrom>it)
					findViewById<Slider>(R.id.slider).valueFrom
				else if(findViewById<Slider>(R.id.slider).valueTo<it)
					findViewById<Slider>(R.id.slider).valueTo
				else
					it
				findViewById<Slider>(R.id.slider).value = value
			}
			findViewById<TextView>(R.id.titleTextView)?.text = "Zoom ${findViewById<Slider>(R.id.slider).value.toInt()}%"
			findViewById<Slider>(R.id.slider).setOnTouchListener { _, event ->
				when (event.actionMasked) {
					MotionEvent.ACTION_UP -> {
						// A slider value of 150 reaches the delegate as 1.5.
						delegate?.onChange(findViewById<Slider>(R.id.slider).value / 100)
						findViewById<TextView>(R.id.titleTextView)?.text =
							"Zoom ${findViewById<Slider>(R.id.slider).value.toInt()}%"
					}
				}
				// Returning false leaves the event unconsumed, so the Slider still handles the
				// drag itself.
				false
			}
		}
	}
}
