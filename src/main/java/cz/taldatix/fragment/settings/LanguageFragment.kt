/*
 * Shows a radio button for each entry in Languages and a save button. Saving stores the chosen
 * language, clears the database and restarts the app. currentLanguage holds the stored language as
 * read when the list is built. liveSelectedLanguage holds the pending choice, and its observer
 * enables the save button. Because showData observes with viewLifecycleOwner, loadData must run
 * only while the fragment has a view.
 */
package cz.taldatix.fragment.settings

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.livedata.SingleLiveEvent
import cz.jalmevel.et_kutils.showOkCancelDialog
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.AppPrefs
import cz.taldatix.DB
import cz.taldatix.Languages
import cz.taldatix.R
import cz.taldatix.activity.MainActivity
import cz.taldatix.fragment.BaseWidgetFragment
import cz.taldatix.widget.LanguageRadioButtonWidget
import cz.taldatix.widget.W
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LanguageFragment : BaseWidgetFragment()
{
	override var title: String? = appContext.getString(R.string.language)
	private var currentLanguage: String = ""
	/**
	 * This is the pending choice. Both radio callbacks and the cancel branch write to it, and its
	 * observer decides whether saving is possible.
	 */
	private val liveSelectedLanguage = SingleLiveEvent<String>()

	companion object
	{
		fun newInstance(): LanguageFragment
		{
			val fragment = LanguageFragment()
			val args = Bundle()
			fragment.arguments = args

			return fragment
		}
	}

	override fun prepareNavigation(activity: FragmentActivity)
	{
		super.prepareNavigation(activity)
	}

	override fun loadData()
	{
		super.loadData()
		showData()
	}

	fun showData()
	{
		currentLanguage = AppPrefs.getAppLanguage(appContext)
		// The pending choice starts equal to the stored language, so the button is disabled until
		// the user picks another one.
		liveSelectedLanguage.value = currentLanguage

		val model = MyDynamicWidgetListModel()
		val widget = TextWidget()
		widget.text = appContext.getString(R.string.select_language)
		widget.textSizePx = 24f.getDp()
		widget.paddingBottomPx = 0
		model.add(widget)
		for (language in Languages.values()) {
			// The callback receives the tapped language id. It checks only the matching widget,
			// unchecks the rest, records the id as pending, and updates the bound radio view if
			// one exists.
			model.add(W.languageRadioButtonWidget(appContext.getString(language.titleRes), currentLanguage == language.language, language.language) { id ->
				model.forEach {
					if (it is LanguageRadioButtonWidget) {
						it.isChecked = it.languageId == id
						if (it.isChecked) {
							liveSelectedLanguage.value = id
						}
						it.radioButtonHelper?.isChecked = it.isChecked
					}
				}
			})
		}

		val buttonWidget = ButtonWidget()
		buttonWidget.gravity = Gravity.CENTER
		buttonWidget.setTextColor(R.color.white)
		buttonWidget.backgroundButtonColorRes = R.color.colorAccent
		buttonWidget.text = appContext.getString(R.string.save).toUpperCase()
		// The button is enabled only when the pending choice differs from the stored one. For
		// example, with stored "cs", picking "en" enables it and picking "cs" again disables it.
		liveSelectedLanguage.observe(viewLifecycleOwner, { langId ->
			buttonWidget.buttonEnable(currentLanguage != langId)
		})
		buttonWidget.onClickListener = View.OnClickListener {
			context?.let {
				showOkCancelDialog(it,
					appContext.getString(R.string.restart_title),
					appContext.getString(R.string.restart_text),
					{ _, _ ->
						liveSelectedLanguage.value?.let {
							// The language is saved only if a choice is pending.
							AppPrefs.setAppLanguage(it, appContext)
						}
						// runBlocking holds the calling thread until all tables are cleared on the
						// IO dispatcher, so the database is empty before the restart is scheduled.
						runBlocking {
							withContext(Dispatchers.IO) {
								DB.clearAllTables()
							}
						}
						// The app restarts through MainActivity after a 1000 ms delay.
						Handler().postDelayed({
							println("XXXX Restart")
							(activity as MainActivity).restartApp()
						}, 1000)
					},
					{ _, _ ->
						model.forEach {
							if (it is LanguageRadioButtonWidget) {
								// On cancel, the checks go back to the stored language and the
								// pending choice is reset, which disables the button again.
								it.isChecked = it.languageId == currentLanguage
								if (it.isChecked) {
									liveSelectedLanguage.value = currentLanguage
								}
								it.radioButtonHelper?.isChecked = it.isChecked
							}
						}
					})
			}
		}
		model.add(buttonWidget)

		adapter?.updateData(model)
	}
}
