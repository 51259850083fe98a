/*
 * Builds the notification settings screen as a list of checkbox rows, one per entry of each group
 * in Config.settingsCategories.map, with a separator after each row. loadData calls showData,
 * which first reloads the subscribed segments through OneSignalUtils and then reads them to decide
 * which rows start checked. Toggling a row sends a tag named by the entry key. The finished model
 * replaces the adapter's data.
 */
package cz.taldatix.fragment.settings

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.Config
import cz.taldatix.R
import cz.taldatix.fragment.BaseWidgetFragment
import cz.taldatix.util.OneSignalUtils
import cz.taldatix.widget.W

class NotificationFragment : BaseWidgetFragment() {
    override var title = appContext.getString(R.string.notification)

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
        val dynamicWidgetListModelMy = MyDynamicWidgetListModel()

        OneSignalUtils.OneSignalHandler.loadSubscribedSegments()
        // A null segment list is treated as empty, so every row then starts unchecked.
        val selectedTags = OneSignalUtils.OneSignalHandler.getSubscribedSegments() ?: listOf()
        // Groups are handled in map order; a group whose second part is null adds no rows.
        for (type  in Config.settingsCategories.map)
        {
            if (type.first == "kategorie")
            {
                // The category block replaces the trailing separator with its own title
                dynamicWidgetListModelMy.remove(dynamicWidgetListModelMy.count() - 1)
                dynamicWidgetListModelMy.add(W.notificationTitleWidget(appContext.getString(R.string.categories)))
            }

            type.second?.entries?.forEach { entity ->
                val value = entity.value
                // Matching is by exact equality with the entry key; the entry value is only the
                // row label.
                val isSelected = selectedTags.find { it == entity.key } != null
                dynamicWidgetListModelMy.add(W.notificationCheckboxWidget(value, isSelected) {
                    // Sends 1 when checked and 0 when unchecked, under the same key used for
                    // matching at load time.
                    OneSignalUtils.OneSignalHandler.sendTag(entity.key, if (it) 1 else 0)
                })
                dynamicWidgetListModelMy.add(W.separatorWidget())
            }
        }
        // If the adapter is not set yet, the built list is not shown.
        adapter?.updateData(
            dynamicWidgetListModelMy
        )
    }

    companion object {
        fun newInstance(): NotificationFragment {
            val fragment = NotificationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
