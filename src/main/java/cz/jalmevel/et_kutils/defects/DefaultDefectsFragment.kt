/*
 * Runs a defect-report form on behalf of a host Fragment, without being a Fragment itself.
 * onCreate loads a defect from the fragment arguments into a fragment-scoped DefectViewModel and
 * builds the photo picker. showData then builds a widget list through DefectWidgetFactory and
 * pushes it to the host adapter, keeping the send button enabled only while the defect passes its
 * checks. The host must forward its lifecycle, activity-result and permission callbacks here, and
 * must call onCreate before showData. Device locations are turned into an address by a background
 * service that replies through a ResultReceiver. Map positions supply their own name.
 */
package cz.jalmevel.et_kutils.defects

import android.Manifest.permission
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback

import cz.jalmevel.et_kutils.EternalPickerHelper
import cz.jalmevel.et_kutils.FetchAddressIntentService
import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.ValidatorUtil
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.ImagePickWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget

import java.util.Date
import java.util.TreeMap

import org.jetbrains.anko.selector

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

/**
 * Subclasses supply location observation, the location picker and the actual sending. showEmail
 * adds an email field and makes a valid email a condition for enabling send.
 */
abstract class DefaultDefectsFragment(
    val fragment: Fragment,
    val w: IBaseWidgetFragment,
    val defectCategories: TreeMap<String, String>,
    val showLocation: Boolean = false,
    var backgroundColorRes: Int = R.color.transparent,
    var showEmail: Boolean = false
) {

    /**
     * Created in onCreate; any method that uses the picker or helper before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pickerWidget: ImagePickWidget
    lateinit var pickerHelper: EternalPickerHelper
    /**
     * Assigned only in showData, so location and address handlers that write to it need showData
     * to have run first.
     */
    lateinit var whereWidget: EditTextWidget
    /**
     * Stays null until showData shows an editable defect; while it is null, checkSendEnabled does
     * nothing.
     */
    var sendButtonWidget: RoundedButtonWidget? = null

    /**
     * Set by sended from the subclass's send result; onBackPressed skips the save prompt once it
     * is true.
     */
    private var successfullySend = false

    open val defectWidgetFactory = DefectWidgetFactory()

    /**
     * Scoped to the host fragment, so every call here shares one DefectViewModel instance.
     */
    val viewModel: DefectViewModel by lazy {
        ViewModelProviders.of(fragment).get(DefectViewModel::class.java)
    }

    /**
     * Invoked by handleLocation only once ACCESS_FINE_LOCATION is held.
     */
    abstract fun locationLiveData()
    /**
     * Implementations report the outcome through the callback, which the no-argument send wires to
     * sended.
     */
    abstract fun send(defect: Defect, sended: (Boolean) -> Unit)

    abstract fun showLocationPicker()

    /**
     * Lets pickerHelper pick up camera and gallery results, which it delivers to pickerWidget.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pickerHelper.handleOnActivityResult(requestCode, resultCode, data)
    }

    fun onSaveInstanceState(outState: Bundle) {
        pickerHelper.saveInstanceState(outState)
    }

    /**
     * Restores picker state saved by onSaveInstanceState; pickerHelper must already exist, so
     * onCreate has to run first.
     */
    fun onActivityCreated(savedInstanceState: Bundle?) {
        pickerHelper.loadInstanceState(savedInstanceState)
    }

    fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        when (requestCode) {
            1003 -> handleLocation()
            1004 -> pickImageCamera()
            1005 -> pickImageGallery()
        }
    }

    fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial sends the user to app settings; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(fragment, perms)) {
            AppSettingsDialog.Builder(fragment)
                .setTitle(appContext.getString(R.string.permanently_denied_kutils))
                .setRationale(appContext.getString(R.string.permanently_denied_defect_text_kutils))
                .build().show()
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passing the fragment lets EasyPermissions rerun the matching @AfterPermissionGranted
        // method once all its permissions are granted.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            fragment
        )
    }

    /**
     * Always returns false, so navigation is handled here rather than by the caller.
     */
    fun onBackPressed(): Boolean {
        // An unsent, editable defect first pops any child fragment; only with an empty child back
        // stack does it ask whether to keep the draft. Sent or read-only defects just leave
        // through the activity back stack.
        if (!successfullySend && viewModel.defect.editable) {
            if (fragment.childFragmentManager.backStackEntryCount < 1) {
                showNoCompleteDialog()
            } else {
                fragment.childFragmentManager.popBackStackImmediate()
            }
        } else {
            fragment.activity?.supportFragmentManager?.popBackStack()
        }

        return false
    }

    fun onCreate() {

        // The argument holds a JSON list, of which only the first defect is used. A missing,
        // unparsable or empty list leaves the view model's current defect in place.
        val defect = DefectConvertors().defectsFromJson(
            fragment.arguments?.getString("BUNDLE_DEFECT")
        )?.firstOrNull()

        defect?.let { viewModel.defect = it }

        // Every picture change rechecks whether sending is allowed.
        pickerWidget = defectWidgetFactory.getPickerWidget(
            viewModel.defect,
            ::addPhotoSelector,
            {
                checkSendEnabled()
            }, backgroundColorRes
        ) as ImagePickWidget
        // pickerWidget doubles as the picker callback, so picked images land directly in the
        // widget.
        pickerHelper = EternalPickerHelper(fragment, pickerWidget as ImagePickerCallback)

    }

    /**
     * Rebuilds the whole form from the view model's defect and starts listening for location
     * updates. Open so subclasses can change the layout.
     */
    open fun showData() {

        val defect = viewModel.defect

        // Only a defect without a latitude asks for the device location; existing coordinates are
        // kept.
        if (defect.lat == null) {
            handleLocation()
        }

        MyDynamicWidgetListModel().apply {
            // Clears the old items first so repeated calls replace the list instead of appending
            // to it.
            w.adapter?.model?.clear()

            add(defectWidgetFactory.getDefectTitleWidget(defect, {
                checkSendEnabled()
            }, backgroundColorRes))

            // A read-only defect shows the email only if one was stored; an editable one always
            // shows the field.
            if (showEmail && (defect.editable || !defect.email.isNullOrBlank())) {
                add(
                    defectWidgetFactory.getDefectEmailWidget(defect, {
                        checkSendEnabled()
                    }, backgroundColorRes)
                )
            }

            add(pickerWidget as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>)

            add(defectWidgetFactory.getDefectDescriptionWidget(defect, {
                checkSendEnabled()
            }, backgroundColorRes))

            // Editable defects get a category chooser filled from defectCategories; read-only ones
            // show the category as plain text.
            if (defect.editable) {
                add(defectWidgetFactory.getCategoryWidget(defect, defectCategories, backgroundColorRes))
                add(defectWidgetFactory.getSpaceWidget(backgroundColorRes))
            } else {
                add(defectWidgetFactory.getCategoryTextWidget(defect, backgroundColorRes))
            }

            // The time is stamped at first display and kept on later rebuilds, because it is only
            // set while null.
            if (defect.time == null) {
                defect.time = FormatterUtils.dateToString(
                    Date(),
                    FormatterUtils.FMT_EEEE_D_MMMM_YYYY_HH_MM
                )
            }
            add(defectWidgetFactory.getWhenWidget(defect, backgroundColorRes))

            // Tapping the where field opens the subclass's location picker; the new widget
            // replaces whereWidget on every rebuild.
            whereWidget = defectWidgetFactory.getWhereWidget(defect, {
                showLocationPicker()
            }, showLocation, backgroundColorRes) as EditTextWidget
            add(whereWidget as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>)

            if (defect.editable) {
                sendButtonWidget = defectWidgetFactory.getSendButton(::send, backgroundColorRes) as RoundedButtonWidget
                add(sendButtonWidget as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>)
            }

            addAll(defectWidgetFactory.getCommentsWidget(defect, backgroundColorRes))
            w.adapter?.updateData(this@apply)
        }
        // Runs after the list is built, because sendButtonWidget is assigned inside it.
        checkSendEnabled()

        viewModel.position.observe(fragment, Observer {
            handleRecievedLocation(it)
        })
        viewModel.xyPosition.observe(fragment, Observer {
            handleRecievedXYLocation(it)
        })

    }

    /**
     * Choice index 0 is the gallery; any other index opens the camera.
     */
    internal fun addPhotoSelector() {
        fragment.activity?.let {
            it.selector(
                appContext.getString(R.string.select_photo_kutils),
                listOf(
                    appContext.getString(R.string.gallery_kutils),
                    appContext.getString(R.string.camera_kutils)
                )
            ) { _, i ->
                if (i == 0) {
                    pickImageGallery()
                } else {
                    pickImageCamera()
                }
            }
        }
    }

    /**
     * Called directly, and called again by EasyPermissions once request 1005 is granted.
     */
    @AfterPermissionGranted(1005)
    private fun pickImageGallery() {
        if (fragment.activity == null) return
        val perms = arrayOf(
            if (Build.VERSION.SDK_INT  < 33) {
                permission.READ_EXTERNAL_STORAGE
            } else {
                permission.READ_MEDIA_IMAGES
            }
        )
        if (EasyPermissions.hasPermissions(fragment.activity!!, *perms)) {
            // The helper must be set up for the gallery before each pick, since the same helper
            // also serves the camera.
            pickerHelper.setupGalleryPicker()
            pickerHelper.pickGallery()
        } else {
            EasyPermissions.requestPermissions(
                fragment, appContext.getString(R.string.perms_req_storage_kutils),
                1005, *perms
            )
        }
    }

    @AfterPermissionGranted(1004)
    private fun pickImageCamera() {
        if (fragment.activity == null) return
        // Both the camera and the storage or media permission must be held; EasyPermissions asks
        // for any that are missing in one request.
        val perms = arrayOf(
            permission.CAMERA,
            if (Build.VERSION.SDK_INT  < 33) {
                permission.WRITE_EXTERNAL_STORAGE
            } else {
                permission.READ_MEDIA_IMAGES
            }
        )
        if (EasyPermissions.hasPermissions(fragment.activity!!, *perms)) {
            pickerHelper.setupCameraPicker()
            pickerHelper.pickCamera()
        } else {
            EasyPermissions.requestPermissions(
                fragment, appContext.getString(R.string.perms_req_storage_camera_kutils),
                1004, *perms
            )
        }
    }

    @AfterPermissionGranted(1003)
    fun handleLocation() {
        if (fragment.activity == null) return
        val perms = arrayOf(permission.ACCESS_FINE_LOCATION)
        if (EasyPermissions.hasPermissions(fragment.activity!!, *perms)) {
            locationLiveData()
        } else {
            EasyPermissions.requestPermissions(
                fragment, appContext.getString(R.string.perms_req_location_kutils),
                1003, *perms
            )
        }
    }

    /**
     * Save stores the draft in DefectsPrefs and then pops; Don't save only pops. Both use the host
     * fragment's own fragmentManager, not its child manager.
     */
    private fun showNoCompleteDialog() {
        fragment.context?.let { context ->
            AlertDialog.Builder(context)
                .setTitle(
                appContext.getString(
                    R.string.save_defect_kutils
                )
            ).setMessage(
                appContext.getString(
                    R.string.save_defect_message_kutils
                )
            )
                .setPositiveButton(appContext.getString(R.string.save_kutils)) { _, _ ->
                    DefectsPrefs.addUnCompleteDefect(viewModel.defect)
                    fragment.fragmentManager?.popBackStackImmediate()
                }
                .setNegativeButton(appContext.getString(R.string.dont_save_kutils)) { _, _ ->
                    fragment.fragmentManager?.popBackStackImmediate()
                }.create().show()
        }
    }

    /**
     * An incomplete defect returns silently, and the subclass's send is never called.
     */
    fun send() {
        val defect = viewModel.defect

        if (!defect.isAllSet()) return

        send(defect, ::sended)
    }

    fun sended(isSuccess: Boolean) {
        successfullySend = isSuccess
    }

    /** Stores a device [Location] in the defect and resolves its address. */
    open fun handleRecievedLocation(loc: Location?) {
        // Null locations are ignored. Otherwise the coordinates are stored before the address
        // lookup, because getPlaceName reads them back from the defect.
        loc?.let {
            viewModel.defect.lat = loc.latitude
            viewModel.defect.lng = loc.longitude
            getPlaceName()
            checkSendEnabled()
        }
    }

    /** Stores a map position in the defect and shows [mapName] as its address. */
    open fun handleRecievedLocation(x: Double, y: Double, mapId: String, mapName: String) {
        viewModel.defect.lat = x
        viewModel.defect.lng = y
        viewModel.defect.mapId = mapId
        viewModel.defect.address = mapName
        whereWidget.textValue = mapName
        w.adapter?.updateWidget(whereWidget as MyDynamicWidget<*>)
        checkSendEnabled()
    }

    /** Stores a [MapBoxPosition] in the defect and shows its floor name as the address. */
    fun handleRecievedXYLocation(loc: MapBoxPosition?) {
        // x and y are stored as lat and lng, and the floor name becomes the address.
        loc?.let {
            viewModel.defect.lat = loc.x.toDouble()
            viewModel.defect.lng = loc.y.toDouble()
            viewModel.defect.mapId = loc.mapId
            getPlaceNameForXy(loc)
            checkSendEnabled()
        }
    }

    /**
     * Exits quietly when the fragment is detached. The local appContext here is the activity and
     * shadows the imported appContext.
     */
    private fun startIntentService(lat: Double, lng: Double) {

        val appContext = fragment.activity ?: return

        // Create an intent for passing to the intent service responsible for fetching the address.
        val intent = Intent(appContext, FetchAddressIntentService::class.java)

        // Pass the result receiver as an extra to the service.
        intent.putExtra("cz.jalmevel.cityguide.locationaddress.RECEIVER", resultReceiver)

        // Pass the location data as an extra to the service.
        val location = Location("").apply {
            latitude = lat
            longitude = lng
        }
        intent.putExtra("cz.jalmevel.cityguide.locationaddress.LOCATION_DATA_EXTRA", location)

        // Start the service.
        appContext.startService(intent)
    }

    /**
     * Refreshes the widget only when the enabled state actually changes. For example, with
     * showEmail on and a complete defect but the email "abc", res is false, so an enabled button
     * turns off and is redrawn once.
     */
    fun checkSendEnabled() {
        (sendButtonWidget ?: return).run {
            val me = this
            val isSendButtonEnabled = me.isEnable
            val res = if (!showEmail) {
                viewModel.defect.isAllSet()
            } else {
                // A null email is checked as an empty string.
                viewModel.defect.isAllSet() && ValidatorUtil.isEmailValid(viewModel.defect.email ?: "")
            }

            if (isSendButtonEnabled != res) {
                me.isEnable = res
                w.adapter?.updateWidget(me as MyDynamicWidget<*>)
            }
        }
    }

    private fun getPlaceName() {
        val defect = viewModel.defect
        val lat = defect.lat
        val lng = defect.lng

        // Leaves the address unchanged when coordinates are missing or the device has no Geocoder.
        if (lat == null || lng == null || !Geocoder.isPresent()) return

        startIntentService(lat, lng)
    }

    private fun getPlaceNameForXy(loc: MapBoxPosition?) {
        // A null position or floor name clears both the address and the field.
        viewModel.defect.address = loc?.floorName
        whereWidget.textValue = loc?.floorName
        w.adapter?.updateWidget(whereWidget as MyDynamicWidget<*>)
    }

    /**
     * Created on first use in startIntentService. Handler() binds to that thread's Looper, so
     * onReceiveResult runs there.
     */
    private val resultReceiver by lazy { AddressResultReceiver(Handler()) }
    inner class AddressResultReceiver(handler: Handler) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // Result code 0 is treated as success; any other code falls back to coordinates and
            // logs the returned message.
            if (resultCode == 0) {
                showResult(resultData?.getString("cz.jalmevel.cityguide.locationaddress.RESULT_DATA_KEY"))
            } else {
                showResult()
                Timber.e(resultData?.getString("cz.jalmevel.cityguide.locationaddress.RESULT_DATA_KEY"))
            }
        }

        fun showResult(toDisplay: String? = null) {
            // With no usable address, coordinates are shown instead; for example, lat 50.08 and
            // lng 14.42 give "50.08 , 14.42".
            val str = if (toDisplay.isNullOrBlank()) {
                "${viewModel.defect.lat} , ${viewModel.defect.lng}"
            } else {
                toDisplay
            }

            viewModel.defect.address = str
            whereWidget.textValue = str
            w.adapter?.updateWidget(whereWidget as MyDynamicWidget<*>)
        }
    }

}
