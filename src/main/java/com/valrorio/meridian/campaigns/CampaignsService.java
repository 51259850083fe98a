package com.valrorio.meridian.campaigns;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.log.CampaignLogAdapter;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.requests.MeridianRequest;
import com.valrorio.meridian.requests.ResetCampaignsRequest;
import com.valrorio.meridian.util.AppLifecycleListener;

/**
 * Campaign monitoring for an app key: started and stopped by the host (and around a reset), it
 * follows the app between foreground and background through AppLifecycleListener.
 */
public final class CampaignsService {

    private static final MeridianLogger LOG = MeridianLogger.forTag("CampaignsService").andFeature(MeridianLogger.Feature.CAMPAIGNS);

    private static EditorKey appKey;
    private static boolean monitoring;
    private static boolean inForeground;
    private static AppLifecycleListener lifecycleListener;

    private CampaignsService() {
    }

    /** Monitors the app's campaigns from now on; the process lifecycle (started by the
     * manifest's startup provider) tells foreground from background. */
    public static synchronized void startMonitoring(Context context, EditorKey appKey) {
        CampaignsService.appKey = appKey;
        monitoring = true;
        if (lifecycleListener == null) {
            lifecycleListener = new AppLifecycleListener();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleListener);
        }
        LOG.debug("monitoring campaigns of %s", appKey);
    }

    /** Stops monitoring; clearTriggers also forgets when the campaigns last fired. */
    public static synchronized void stopMonitoring(Context context, boolean clearTriggers) {
        monitoring = false;
        if (clearTriggers) {
            CampaignLogAdapter.getShared().clear();
        }
    }

    /** Resets every campaign of the app on the server, so each may fire again. */
    public static void resetAllCampaigns(Context context, EditorKey appKey, MeridianRequest.Listener<Void> listener,
                                         MeridianRequest.ErrorListener errorListener) {
        new ResetCampaignsRequest(appKey, listener, errorListener).sendRequest();
    }

    /** Called by AppLifecycleListener as the app moves between foreground and background. */
    public static synchronized void setInForeground(boolean foreground) {
        inForeground = foreground;
        LOG.debug("app in %s, monitoring %s", foreground ? "foreground" : "background", monitoring ? appKey : "off");
    }

    public static synchronized boolean isMonitoring() {
        return monitoring;
    }

    public static synchronized EditorKey getAppKey() {
        return appKey;
    }

    public static synchronized boolean isInForeground() {
        return inForeground;
    }
}
