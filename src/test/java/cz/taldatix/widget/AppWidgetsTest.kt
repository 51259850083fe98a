package cz.taldatix.widget

import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.taldatix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppWidgetsTest {

    @Test
    fun appWidgetsRenderThroughTheAdapter() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val checked = ArrayList<Boolean>()
        val model = MyDynamicWidgetListModel().apply {
            add(NotificationCheckBoxWidget().apply { label = "News"; onCheckedChange = { checked += it } })
            add(LanguageRadioButtonWidget().apply { label = "Čeština"; isChecked = true })
            add(SemestrPickerWidget())
            add(SliderWidget().apply { defaultVal = 120f })
            add(DatePickerWidget())
            add(SisPickerWidget<Int, String>().apply { texts = mapOf(1 to "2023/24", 2 to "2024/25") })
            add(EmptyHourWidget().apply { hour = "3"; timeFromMin = 600; timeToMin = 690 })
            add(RadioButtonsWidget())
        }
        val adapter = MyDynamicWidgetRecyclerAdapter(activity, MyMapperContext())
        adapter.updateData(model)
        val parent = FrameLayout(activity)
        val views = model.indices.map { i ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) }.itemView
        }

        assertEquals("Přestávka 1h 30min", views[6].findViewById<TextView>(R.id.titleTextView).text.toString())
        views[0].findViewById<CheckBox>(R.id.checkBox).performClick()
        assertEquals(listOf(true), checked)
    }
}
