/*
 * Shows a camera QR code scanner as a list item and reports each decoded code to the delegate. The
 * first bind creates one CodeScanner on the layout's scanner view, and every bind checks the
 * camera and media permissions, starting the preview if they are granted or asking the fragment to
 * request them. The host must forward lifecycle calls: onResume restarts the preview, while
 * onPause and onRemove release the camera.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import org.jetbrains.anko.runOnUiThread
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class QRCodeScannerWidget(val fragment: Fragment, val delegate: IQRCodeScannerDelegate) :
    MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_qr_code

    /**
     * Zero padding overrides Defaults so the scanner fills the item to its edges.
     */
    override var paddingLeftPx: Int? = 0

    override var paddingTopPx: Int? = 0

    override var paddingRightPx: Int? = 0

    override var paddingBottomPx: Int? = 0

    @AfterPermissionGranted(7777)
    private fun startScan() {
        // Below API 33 the second permission is WRITE_EXTERNAL_STORAGE; from 33 on it is
        // READ_MEDIA_IMAGES.
        val perms = arrayOf(Manifest.permission.CAMERA, if (Build.VERSION.SDK_INT < 33) Manifest.permission.WRITE_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_IMAGES)
        // The !! throws if appContext is null.
        if (EasyPermissions.hasPermissions(appContext!!, *perms)) {
            onResume()
        } else {
            EasyPermissions.requestPermissions(
                fragment,
                appContext!!.getString(R.string.perms_req_camera_kutils),
                1005, *perms
            )
        }
    }

    var codeScanner: CodeScanner? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView

        // The scanner is created only once and stays tied to the scanner view found on the first
        // bind.
        if (codeScanner == null)
            codeScanner = CodeScanner(view.context, view.findViewById<CodeScannerView>(R.id.scanner_view)).apply {
                setDecodeCallback {
                    // Results are posted to the UI thread so the delegate can touch views.
                    view.context.runOnUiThread {
                        delegate.received(it)
                    }
                }
            }

        startScan()
    }

    fun onResume() {
        codeScanner?.startPreview()
    }

    fun onPause() {
        // Releasing frees the camera; a later onResume starts the preview again.
        codeScanner?.releaseResources()
    }

    override fun onRemove() {
        super.onRemove()
        codeScanner?.releaseResources()
    }
}
