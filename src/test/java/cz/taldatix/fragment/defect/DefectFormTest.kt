/*
 * Tests DefaultDefectsFragment inside a small BaseWidgetFragment subclass (FormFragment) attached
 * to a plain AppCompatActivity, with no MainActivity or server. FormFragment stubs out location
 * updates and the location picker, and replaces sending with recording into `sent`. A test
 * therefore sets the place itself through viewModel.xyPosition and reads results from `sent` and
 * DefectsPrefs. After every change, idle runs the main looper and lays out the RecyclerView so
 * that all form rows exist as child views for type and the row lookups.
 */
package cz.taldatix.fragment.defect

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.kbeanie.multipicker.api.Picker
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.defects.DefaultDefectsFragment
import cz.jalmevel.et_kutils.defects.Defect
import cz.jalmevel.et_kutils.defects.DefectsPrefs
import cz.jalmevel.et_kutils.defects.MapBoxPosition
import cz.taldatix.Config
import cz.taldatix.fragment.BaseWidgetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.TreeMap

/** The defect form (DefaultDefectsFragment with the app's widget factory) in a widget-list fragment, as DefectFragment hosts it. */
@RunWith(RobolectricTestRunner::class)
class DefectFormTest {

    /**
     * Defects handed to send are recorded here instead of going to a server.
     */
    class FormFragment : BaseWidgetFragment() {
        val sent = ArrayList<Defect>()

        /**
         * The categories are wrapped in a TreeMap, so they are sorted by key and the first value
         * is fixed; the sent defect's category is later compared with that first value.
         */
        val form = object : DefaultDefectsFragment(this, this, TreeMap(Config.defectCategories), true) {
            override val defectWidgetFactory = CustomDefectWidgetFactory()
            // Both location hooks do nothing, so a place reaches the form only when a test sets
            // viewModel.xyPosition.
            override fun locationLiveData() {}
            override fun showLocationPicker() {}
            // Records defect.copy() and reports success through sended(true), as a successful send
            // would.
            override fun send(defect: Defect, sended: (Boolean) -> Unit) {
                sent += defect.copy()
                sended(true)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // form.onCreate runs after super.onCreate, once the fragment's own creation is done.
            form.onCreate()
        }

        /**
         * The list fragment's load step is passed to the form, which supplies the widgets.
         */
        override fun loadData() = form.showData()
    }

    private fun startForm(): FormFragment {
        val app = RuntimeEnvironment.getApplication()
        // The fine location permission is granted before the form is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        // The form's TextInputLayout rows are Material components and need a MaterialComponents
        // theme before the fragment inflates its views.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val fragment = FormFragment()
        // commitNow attaches the fragment synchronously, so its view exists when idle touches
        // recyclerView.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle(fragment)
        return fragment
    }

    private fun idle(fragment: FormFragment) {
        shadowOf(Looper.getMainLooper()).idle()
        fragment.recyclerView!!.apply {
            // A RecyclerView creates child views only for the area it lays out. At 480 by 8000
            // pixels every row of the form is bound as a child view, and the lookups in type and
            // the tests depend on that.
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 8000)
        }
    }

    /** Types into the row whose hint starts with [hint]. */
    private fun type(fragment: FormFragment, hint: Int, text: String) {
        val rv = fragment.recyclerView!!
        val hintText = rv.context.getString(hint)
        // Matches rows by the start of their hint text, so a hint that goes on past the string
        // also matches. first() throws when no row has such a hint.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first {
            it.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.textInputLayout)?.hint?.startsWith(hintText) == true
        }
        row.findViewById<android.widget.EditText>(R.id.textInputEditText).setText(text)
    }

    @Test
    fun formIsSentOnlyWhenItsRequiredFieldsAreFilled() {
        val fragment = startForm()
        val form = fragment.form
        type(fragment, R.string.defect_name_kutils, "Broken lamp")
        type(fragment, R.string.defect_desc_kutils, "The lamp in hall B flickers")
        // With only name and description filled, send() must leave the send button disabled and
        // record nothing, because photo and place are still missing.
        form.send()
        assertFalse(form.sendButtonWidget!!.isEnable)
        assertTrue(fragment.sent.isEmpty())

        // A photo from the gallery, then the place picked on the indoor map.
        val photo = File(fragment.requireContext().cacheDir, "lamp.jpg")
        // Writes an 8×8 JPEG into the cache directory so the picker result points to a real image
        // file.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Feeds the gallery result straight to the form's result handler, as if the user had
        // picked that file.
        form.onActivityResult(Picker.PICK_IMAGE_DEVICE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // A photo alone is not enough; the button stays disabled until a place is set.
        assertFalse(form.sendButtonWidget!!.isEnable)
        // The place as the picker would deliver it: point 120, 80 on map "map-1", labelled "B 2".
        form.viewModel.xyPosition.value = MapBoxPosition(120f, 80f, "map-1", "B 2")
        idle(fragment)

        assertTrue(form.sendButtonWidget!!.isEnable)
        assertEquals("B 2", form.whereWidget.textValue)
        val rv = fragment.recyclerView!!
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        // The picked photo shows without the empty picker's subtitle over it
        val picker = rows.single { it.findViewById<View>(R.id.image) != null }
        assertEquals(View.GONE, picker.findViewById<View>(R.id.subtitleTextView).visibility)
        // The send button is taken as the last row view with id R.id.button that is an
        // android.widget.Button.
        rows.mapNotNull { it.findViewById<View>(R.id.button) }
            .last { it is android.widget.Button }.performClick()
        val defect = fragment.sent.single()
        assertEquals("Broken lamp", defect.title)
        assertEquals(TreeMap(Config.defectCategories).values.first(), defect.category)
        // The point's x and y come back as lat and lng, e.g. 120f becomes 120.0.
        assertEquals(120.0 to 80.0, defect.lat to defect.lng)
        assertEquals("map-1" to "B 2", defect.mapId to defect.address)
        assertNotNull(defect.imagePath)
    }

    @Test
    fun backOnHalfFilledFormOffersToSaveItAsDraft() {
        val fragment = startForm()
        type(fragment, R.string.defect_name_kutils, "Leaking tap")
        // Back is pressed on a form that has a name but lacks the other required parts.
        fragment.form.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button of the dialog that back opened saves the form as a draft.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one draft, titled with the typed name, is expected in DefectsPrefs.
        assertEquals(listOf("Leaking tap"), DefectsPrefs.inCompleteDefects?.map { it.title })
    }
}
