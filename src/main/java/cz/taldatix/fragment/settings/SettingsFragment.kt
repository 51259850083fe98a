/*
 * Builds the settings menu as clickable rows for notifications, about and language, each with an
 * asset icon and separators between them, then hands the list to the adapter. When the isTestUser
 * boolean resource is true, an extra row opens a chooser of XML source URLs. Picking an entry
 * stores it as the debug URL, clears all database tables and restarts the app after a delay.
 * Picking index 1 opens showEditDialog, which only adds a URL to the stored test list. onResume
 * resets the activity title.
 */
package cz.taldatix.fragment.settings

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.AppPrefs
import cz.taldatix.Config
import cz.taldatix.DB
import cz.taldatix.R
import cz.taldatix.activity.MainActivity
import cz.taldatix.fragment.BaseWidgetFragment
import cz.taldatix.util.Icon
import cz.taldatix.widget.W
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SettingsFragment : BaseWidgetFragment()
{
    override var title = appContext.getString(R.string.settings)


    override fun loadData()
    {
        super.loadData()
        showData()
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setTitle(appContext.getString(R.string.settings))
    }

    fun showData()
    {
        val dynamicWidgetListModelMy = MyDynamicWidgetListModel()
        // The same variable is reused for each row; each row gets its own listener and icon before
        // it is added.
        var widget = W.settingsWidget(appContext.getString(R.string.notification))
        widget.setOnClickListener {
            navigator?.navigateToNotification()
        }
        widget.icon = Icon("assets://notifikace")
        dynamicWidgetListModelMy.add(widget)
        dynamicWidgetListModelMy.add(W.separatorWidget())

        widget = W.settingsWidget(appContext.getString(R.string.about))
        widget.setOnClickListener {
            navigator?.navigateToAbout()
        }
        widget.icon = Icon("assets://o_aplikaci")
        dynamicWidgetListModelMy.add(widget)
        dynamicWidgetListModelMy.add(W.separatorWidget())

        widget = W.settingsWidget(appContext.getString(R.string.language))
        widget.setOnClickListener {
                navigator?.navigateToLanguage()
        }
        widget.icon = Icon("assets://jazyk")
        // No separator is added here: one is added at the start of the test block or after it, so
        // exactly one separator follows this row in both cases.
        dynamicWidgetListModelMy.add(widget)

        if (resources.getBoolean(R.bool.isTestUser)) {
            dynamicWidgetListModelMy.add(W.separatorWidget())

            widget = W.settingsWidget("preparator url")
            widget.setOnClickListener {

                val alert = AlertDialog.Builder(requireActivity())

                // The list is rebuilt on every click, so URLs added through showEditDialog appear
                // the next time. Its order fixes the indices: 0 is "DEFAULT", 1 opens the edit
                // dialog, then the stored test URLs, then Config.importDebugUrls.
                val array =
                    mutableListOf<String>().apply {
                        add("DEFAULT")
                        add("Nové XML")
                        addAll(AppPrefs.getTestXmlUrls())
                        addAll(Config.importDebugUrls)
                    }

                alert.setItems(
                    array.toTypedArray()
                ) { _: DialogInterface, which: Int ->
                    // Index 1 is the "new XML" entry, which asks for a custom URL
                    if (which == 1) {
                        showEditDialog()
                    }
                    else {
                        // For index 0 the label text itself is stored as the URL.
                        val url = array[which]
                        AppPrefs.setDebugXmlUrl(url)

                        // runBlocking waits until the tables are cleared on the IO dispatcher, so
                        // the restart is only scheduled after the clear has finished.
                        runBlocking {
                            withContext(Dispatchers.IO) {
                                DB.clearAllTables()
                            }
                        }

                        // The restart runs on the Handler after a 1000 ms delay.
                        Handler().postDelayed({
                            System.out.println("XXXX Restart")
                            (activity as MainActivity).restartApp()
                        }, 1000)
                    }
                }
                alert.show()
            }
            widget.icon = Icon("assets://jazyk")
            dynamicWidgetListModelMy.add(widget)
        }
        dynamicWidgetListModelMy.add(W.separatorWidget())

        adapter?.updateData(
            dynamicWidgetListModelMy
        )
    }

    fun showEditDialog()
    {
        val alert = AlertDialog.Builder(requireActivity())

        alert.setTitle("Nový zdroj")
        alert.setMessage("Zadejte URL ke zdroji")

        // Set an EditText view to get user input
        val input = EditText(requireActivity())
        input.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // The field is prefilled with Config.importerUrl, so the user edits from that value.
        input.setText(Config.importerUrl)

        alert.setView(input)

        alert.setPositiveButton(appContext.getString(R.string.ok)) { _: DialogInterface, _: Int ->
            val value = input.text.toString()
            // The text is stored as typed, even when empty. It is not selected and no restart
            // follows, so it has to be picked from the chooser afterwards.
            AppPrefs.addTestXmlUrl(value)
        }

        alert.setNegativeButton(appContext.getString(R.string.cancel)) { _: DialogInterface, _: Int ->
            // Canceled.
        }

        alert.show()
    }

    companion object {
        /**
         * Attaches an empty Bundle as the arguments, so the fragment reads no arguments.
         */
        fun newInstance(): SettingsFragment
        {
            val fragment = SettingsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
