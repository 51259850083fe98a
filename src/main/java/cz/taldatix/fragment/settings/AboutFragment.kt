/*
 * Builds the about screen as a widget list: the logo, a headline, a text that opens in a Chrome
 * tab, and the version label, with separators between the groups. Each loadData call runs
 * showData, which makes a new model and passes it to the adapter. The version label holds a hidden
 * toggle for AppPrefs.testMode. Its tap state lives in locals that the click listener captures, so
 * that state starts again each time the list is rebuilt.
 */
package cz.taldatix.fragment.settings

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.toast
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidgetWithChromeTab
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.activity.MainActivity
import cz.taldatix.fragment.BaseWidgetFragment
import cz.taldatix.widget.W
import java.util.Date

class AboutFragment : BaseWidgetFragment()
{
	override var title: String? = appContext.getString(R.string.about)

	companion object
	{
		fun newInstance(): AboutFragment
		{
			val fragment = AboutFragment()
			val args = Bundle()
			fragment.arguments = args

			return fragment
		}
	}

	override fun loadData()
	{
		super.loadData()
		showData()
	}

	fun showData()
	{
		val model = MyDynamicWidgetListModel()
		val imageWidget = ImageWidget()
		imageWidget.drawableRes = R.drawable.uk_logo
		imageWidget.heightPx = ViewGroup.LayoutParams.WRAP_CONTENT
		imageWidget.scaleType = ImageView.ScaleType.FIT_CENTER
		model.add(imageWidget)
		model.add(W.separatorWidget())

		val textWidget1 = TextWidget()
		textWidget1.text = appContext.getString(R.string.official_mobile_app)
		textWidget1.textSizePx = 24f.getDp()
		textWidget1.paddingBottomPx = 0
		model.add(textWidget1)
		val chromeTabWidget = TextWidgetWithChromeTab()
		chromeTabWidget.textSizePx = 14f.getDp()
		chromeTabWidget.text = appContext.getString(R.string.tips_to_develop)
		model.add(chromeTabWidget)
		model.add(W.separatorWidget())

		// The first tap is compared with the time the list was built, so a tap within two seconds
		// of loading already counts.
		var lastClick: Date = Date()

		var counterClick = 0
		val versionWidget = TextWidget()
		versionWidget.text = "3.0.3"
		versionWidget.gravity = Gravity.CENTER
		versionWidget.textSizePx = 14f.getDp()

		// Ten quick taps on the version toggle the test mode
		versionWidget.onClickListener = View.OnClickListener {
			val currentClick = Date()
			// Integer division into whole seconds, so any gap under 2000 ms gives 0 or 1 and
			// counts. For example, a gap of 1900 ms gives 1 and the tap counts, while 2500 ms
			// gives 2 and the count resets to 0, with that tap itself not counted.
			val clickSpace = (currentClick.time - lastClick.time) / 1000
			lastClick = currentClick
			if (clickSpace < 2) {
				counterClick++
			}
			else {
				counterClick = 0
			}

			// This needs ten counted taps in a row, so at least eleven taps from the last reset,
			// unless the count started at build time.
			if (counterClick > 9) {
				// After toggling and showing the toast, the hosting activity redraws for the new
				// mode only if it is a MainActivity, and the count goes back to 0 so another ten
				// taps are needed to toggle again.
				AppPrefs.testMode = !AppPrefs.testMode
				if (AppPrefs.testMode) {
					toast(appContext, appContext.getString(R.string.test_mode))
				}
				else {
					toast(appContext, appContext.getString(R.string.normal_mode))
				}
				(activity as? MainActivity)?.renderTestMode()
				counterClick = 0
			}
		}
		model.add(versionWidget)

		adapter?.updateData(model)
	}
}
