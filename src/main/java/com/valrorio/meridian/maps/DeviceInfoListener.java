/*
 * Receives device-information collection results for a report: progress text is shown in the given
 * progress dialog in the app font, and the collected device data is stored in the report. The
 * dialog and report are the ones supplied at construction.
 */
package com.valrorio.meridian.maps;

import android.app.ProgressDialog;
import android.graphics.Typeface;

import com.valrorio.meridian.internal.report.CollectDeviceInfoTask;
import com.valrorio.meridian.internal.report.Report;
import com.valrorio.meridian.internal.util.FontUtil;

class DeviceInfoListener implements CollectDeviceInfoTask.Listener {

    final MapControlsListener owner;

    final ProgressDialog dialog;

    final Report report;

    DeviceInfoListener(MapControlsListener owner,
                       ProgressDialog dialog,
                       Report report) {
        this.owner = owner;
        this.dialog = dialog;
        this.report = report;
    }

    @Override
    public void onProgress(String progressIn) {
        // The font is looked up from the map view's context on every progress update.
        Typeface font = FontUtil.getFont(owner.mapView.getContext());
        dialog.setMessage(FontUtil.typeface(font, progressIn));
    }

    @Override
    public void onResult(Report.Device deviceIn) {
        // Only stores the device on the report; the dialog is not changed here.
        report.setDevice(deviceIn);
    }
}
