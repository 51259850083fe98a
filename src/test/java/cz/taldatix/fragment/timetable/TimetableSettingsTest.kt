package cz.taldatix.fragment.timetable

import android.os.Looper
import android.view.MotionEvent
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.google.android.material.slider.Slider
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.fragment.ZoomDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimetableSettingsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun <T : android.view.View> shown(dialog: androidx.fragment.app.DialogFragment, id: Int): T {
        dialog.show(activity.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.requireDialog().findViewById(id)
    }

    @Test
    fun zoomSetOnTheSliderIsKeptForTheNextTime() {
        val slider = shown<Slider>(ZoomDialogFragment.newInstance(), R.id.slider)
        slider.value = 150f
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(150f, AppPrefs.zoom)

        activity.supportFragmentManager.beginTransaction().remove(activity.supportFragmentManager.findFragmentByTag("dialog")!!).commitNow()
        assertEquals(150f, shown<Slider>(ZoomDialogFragment.newInstance(), R.id.slider).value)
    }

    @Test
    fun choosingTheDayTimetableIsStoredAndAnnounced() {
        var announced: Boolean? = null
        AppPrefs.weekTimeTableLiveData.observeForever { announced = it }
        shown<RadioButton>(TimetableOptionFragment.newInstance(), R.id.dayRadioButton).performClick()
        assertFalse(AppPrefs.weekTimeTableSelected)
        assertEquals(false, announced)
    }
}
