/*
 * Handles defect capture by handing almost all work to an anonymous DefaultDefectsFragment
 * subclass, and forwards every lifecycle, permission and activity-result callback to it. The
 * delegate plugs in the custom widget factory and gets the indoor position through Meridian, then
 * looks up the floor name for it. It also uploads the finished defect as a multipart request and
 * opens the location picker as a child fragment. A defect given to newInstance travels as JSON in
 * the arguments bundle, and the showed flag keeps the info dialog to one showing.
 */
package cz.taldatix.fragment.defect

import android.content.Intent
import android.os.Bundle
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.location.LocationRequest
import com.valrorio.meridian.location.MeridianLocation
import com.onesignal.OneSignal
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.lets
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.toast
import cz.jalmevel.et_kutils.defects.DefaultDefectsFragment
import cz.jalmevel.et_kutils.defects.Defect
import cz.jalmevel.et_kutils.defects.DefectConvertors
import cz.jalmevel.et_kutils.defects.DefectsPrefs
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.vo.observeOnceWhenFinished
import cz.taldatix.Config
import cz.taldatix.R
import cz.taldatix.data.IAppClient
import cz.taldatix.fragment.BaseWidgetFragment
import cz.taldatix.repository.BasicRepository
import java.io.File
import java.util.TreeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import pub.devrel.easypermissions.EasyPermissions

class DefectFragment : BaseWidgetFragment(), EasyPermissions.PermissionCallbacks {

    override var title = appContext.getString(R.string.defects_capturing)

    companion object {
        // Arguments are always set, even with no defect, and a given defect is stored under
        // BUNDLE_DEFECT as a one-element JSON list.
        fun newInstance(defect: Defect? = null) = DefectFragment().apply {
            val bundle = Bundle()
            arguments = bundle
            defect?.let { bundle.putString("BUNDLE_DEFECT", DefectConvertors().defectsToJson(listOf(it))) }
        }
    }

    /**
     * This is built when the fragment is constructed, so Config.defectCategories is copied into a
     * sorted TreeMap at that moment and later changes to Config are not seen.
     */
    val defaultDefectsFragment: DefaultDefectsFragment = object : DefaultDefectsFragment(
        this,
        this,
        TreeMap(Config.defectCategories),
        true
    ) {

        override val defectWidgetFactory: CustomDefectWidgetFactory = CustomDefectWidgetFactory()

        override fun locationLiveData() {
            LocationRequest.requestCurrentLocation(activity, EditorKey(appContext.getString(R.string.meridian_app_key)), object : LocationRequest.LocationRequestListener {
                override fun onResult(location: MeridianLocation) {
                    // The point's x and y go on as lat and lng, and the floor lookup adds a label
                    // such as "B 2" for groupName B and name 2.
                    lets(location.point.x, location.point.y, location.mapKey.id) { lat, lng, mapId ->
                        BasicRepository.floorInfo(mapId).observeOnceWhenFinished(this@DefectFragment) {
                            // The location is applied only after floor info arrives, so a failed
                            // lookup leaves the current location as it was.
                            if (it.data != null) {
                                handleRecievedLocation(lat.toDouble(), lng.toDouble(), mapId, "${it.data?.groupName} ${it.data?.name}")
                            }
                        }
                    }
                }

                override fun onError(location: LocationRequest.ErrorType) {
                }

            })
        }

        override fun send(defect: Defect, sended: (Boolean) -> Unit) {
            // With no image path, the method returns without sending and without calling sended.
            val photoFile = File(defect.imagePath ?: return)

            val requestFile: RequestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), photoFile)

            // The photo is sent as a single part named attachments[1] under the file's own name.
            val attachments = MultipartBody.Part.createFormData("attachments[1]", photoFile.name, requestFile)

            w.showLoading()
            // The OneSignal user id is added to the send address as a userId query parameter, and
            // the request is made only when that id exists.
            val s = OneSignal.getDeviceState()?.userId
            if (s != null) {
                // Each field goes as a plain-text part in the order sendDefect takes its
                // parameters; title, coordinates, address, time, category and map id must be
                // non-null here or the !! throws.
                IAppClient.instance.sendDefect(
                    "${Config.sendDefectsAddress}&userId=$s",
                    attachments,
                    RequestBody.create("text/plain".toMediaTypeOrNull(), "demo"),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), defect.title!!),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), defect.desc),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), defect.lat!!.toString()),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), defect.lng!!.toString()),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), defect.address!!),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), defect.time!!),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), defect.category!!),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), defect.mapId!!),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), "eternal")
                ).observe(this@DefectFragment) {
                    // A send counts as done only for a success response whose body has non-null
                    // entities; any other result shows the error toast.
                    val response = (it as? ApiSuccessResponse)?.body
                    val entities = response?.entities
                    if (entities != null) {
                        sended(true)
                        // The stored draft is deleted and the screen closed, and then the
                        // thumbnail is filed under the guid of the first item the server returned.
                        DefectsPrefs.deleteInCompleteDefects(defect)
                        activity?.onBackPressed()
                        entities.items?.firstOrNull()?.let {
                            if (defect.thumbnailPath != null) {
                                DefectsPrefs.saveThumbnailForDefect(it.guid, defect.thumbnailPath!!)
                            }
                        }
                        toast(this@DefectFragment, appContext.getString(R.string.sent))
                    } else {
                        toast(this@DefectFragment, appContext.getString(R.string.defect_sending_error))
                    }
                    // The loading indicator is hidden on both the success and the error branch.
                    w.hideLoading()
                }
            } else {
                toast(this@DefectFragment, appContext.getString(R.string.defect_sending_error))
                w.hideLoading()
                sended(false)
            }
        }

        override fun showLocationPicker() {
            // Defects that cannot be edited never open the picker; the picker replaces the
            // container and is put on the back stack so Back comes back here.
            if (viewModel.defect.editable == true) {
                childFragmentManager.beginTransaction().replace(R.id.containerCoordinatorLayout, LocationPickerFragment.newInstance(
                    viewModel.defect.mapId,
                    viewModel.defect.lat,
                    viewModel.defect.lng,
                    viewModel.defect.editable
                )).addToBackStack(null).commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultDefectsFragment.onCreate()
    }

    /**
     * How Back behaves is decided entirely by the delegate.
     */
    override fun onBackPressed() = defaultDefectsFragment.onBackPressed()

    override fun loadData() {
        super.loadData()
        showData()
    }

    /**
     * The dialog shows at most once per fragment instance, however often loadData runs.
     */
    var showed = false
    fun showData() {
        if (defaultDefectsFragment.viewModel.defect.editable && !showed) {
            context?.showOkDialog("Info", appContext.getString(R.string.defect_dialog_info))
            showed = true
        }
        // The delegate draws its widgets on every call, whether or not the dialog was shown.
        defaultDefectsFragment.showData()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        defaultDefectsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        defaultDefectsFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The delegate writes its state into the bundle before the superclass saves it.
        defaultDefectsFragment.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        defaultDefectsFragment.onActivityCreated(savedInstanceState)
    }

    /**
     * Permission results from EasyPermissions go to the delegate, which requested them.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) = defaultDefectsFragment.onPermissionsDenied(requestCode, perms)

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) = defaultDefectsFragment.onPermissionsGranted(requestCode, perms)


}
