package com.valrorio.meridian.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrorio.meridian.campaigns.CampaignsService;

/**
 * Observes the process lifecycle (through its generated AppLifecycleListener_LifecycleAdapter) and
 * tells the campaign monitoring when the app moves to the foreground or the background.
 */
public class AppLifecycleListener implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        CampaignsService.setInForeground(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        CampaignsService.setInForeground(false);
    }
}
