package cz.taldatix.fragment.defect

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.kbeanie.multipicker.api.Picker
import cz.jalmevel.et_kutils.defects.MapBoxPosition
import cz.taldatix.R
import cz.taldatix.StartApp.Companion.idleUntil
import cz.taldatix.StartApp.Companion.visibleTexts
import cz.taldatix.activity.MainActivity
import cz.taldatix.util.SchemaHandlerUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File

/** app://defects from MainActivity against the defects server stand-in, as the device of user demo-user. */
@RunWith(RobolectricTestRunner::class)
class DefectsScreensTest {

    private fun startDefects(): MainActivity {
        // The userId is committed synchronously, so it is stored before MainActivity starts and
        // the screens read it.
        StandInServer.start()
        // The device's OneSignal id, which the defect screens send as userId.
        RuntimeEnvironment.getApplication().getSharedPreferences("onesignal_standin", Context.MODE_PRIVATE)
            .edit().putString("userId", "demo-user").commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The bottom navigation becomes visible with menu items only once the app is ready, and
        // navigation before then is not attempted.
        idleUntil { bottom.visibility == View.VISIBLE && bottom.menu.size() > 0 }
        val list = SchemaHandlerUtils.getSectionFragment(url = SchemaHandlerUtils.parseUrl("app://defects"))!!
        activity.navigator.navigateToFragment(list)
        return activity
    }

    private inline fun <reified F : Fragment> resumed(activity: MainActivity): F {
        var screen: F? = null
        idleUntil {
            // The lookup happens inside the condition, so the fragment found on the last poll is
            // returned without a second search.
            screen = activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isResumed }
            screen != null
        }
        return screen!!
    }

    private fun listTexts(activity: MainActivity, vararg expected: String): List<String> {
        val list = resumed<DefectsListFragment>(activity)
        var texts = emptyList<String>()
        idleUntil {
            // Takes a new snapshot of the visible texts on each poll and stops when every expected
            // string is in it. Titles are expected in upper case, e.g. "Leaking tap" is awaited as
            // "LEAKING TAP".
            texts = list.recyclerView?.let { visibleTexts(it) }.orEmpty()
            expected.all { it in texts }
        }
        return texts
    }

    private fun openForm(activity: MainActivity): DefectFragment {
        // the "+" the user sees: on the list's current view
        val add = resumed<DefectsListFragment>(activity).requireView().findViewById<View>(R.id.fab)
        // The "+" is looked up on the list's current view, and it must be shown on screen, not
        // merely present.
        assertTrue("the list shows no +", add?.isShown == true)
        add.performClick()
        val form = resumed<DefectFragment>(activity)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        return form
    }

    /** The form's rows, all laid out. */
    private fun rows(form: DefectFragment) = form.recyclerView!!.let { rv ->
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        // At 480 by 8000 pixels every form row is laid out and bound, so all rows can be searched
        // as children.
        rv.layout(0, 0, 480, 8000)
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun type(form: DefectFragment, hint: Int, text: String) {
        val hintText = form.getString(hint)
        // The first row whose hint starts with the string receives the text; first() throws if no
        // such row exists.
        rows(form).first { it.findViewById<TextInputLayout>(R.id.textInputLayout)?.hint?.startsWith(hintText) == true }
            .findViewById<EditText>(R.id.textInputEditText).setText(text)
    }

    @Test
    fun listShowsTheUsersServerDefectsAndBackOnAHalfFilledFormAddsItsDraftAndKeepsThePlus() {
        val activity = startDefects()
        // The list must first show the user's defect from the server, by its upper-case title.
        val texts = listTexts(activity, "NESVÍTÍ SVĚTLO NA CHODBĚ")
        assertTrue(texts.toString(), texts.any { it.contains("předaný k řešení") })

        val form = openForm(activity)
        type(form, R.string.defect_name_kutils, "Leaking tap")
        // Back goes through the activity, so the app's own back handling reaches the half-filled
        // form.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The draft joins the server defect in the list, again in upper case.
        val after = listTexts(activity, "LEAKING TAP", "NESVÍTÍ SVĚTLO NA CHODBĚ")
        assertTrue(after.toString(), "LEAKING TAP" in after)
        // back on the list, its + still opens a new form
        openForm(activity)
    }

    @Test
    fun aFilledFormIsSentAndThenListed() {
        val activity = startDefects()
        listTexts(activity, "NESVÍTÍ SVĚTLO NA CHODBĚ")
        val form = openForm(activity)
        type(form, R.string.defect_name_kutils, "Broken lamp")
        type(form, R.string.defect_desc_kutils, "The lamp in hall B flickers")
        val photo = File(activity.cacheDir, "lamp.jpg")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        form.onActivityResult(Picker.PICK_IMAGE_DEVICE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Sets the place directly on the form's view model instead of going through the picker.
        form.defaultDefectsFragment.viewModel.xyPosition.value = MapBoxPosition(120f, 80f, "5629499534213120", "B 1")
        // The send button is enabled only after photo and place are processed, so the test waits
        // for it.
        idleUntil { form.defaultDefectsFragment.sendButtonWidget?.isEnable == true }
        // The last Button among the rows with id R.id.button is taken as send.
        rows(form).mapNotNull { it.findViewById<View>(R.id.button) }.last { it is Button }.performClick()

        val texts = listTexts(activity, "BROKEN LAMP", "NESVÍTÍ SVĚTLO NA CHODBĚ")
        assertTrue(texts.toString(), "BROKEN LAMP" in texts)
    }
}
