package com.valrorio.meridian.internal.analytics;

import com.valrorio.meridian.log.MeridianLogger;

/** Usage events of the SDK's screens; written to the SDK log (no analytics service is used). */
public final class MeridianAnalytics {

    private static final MeridianLogger LOG = MeridianLogger.forTag("Analytics");

    private MeridianAnalytics() {
    }

    public static void logScreenEvent(String screen) {
        LOG.d("screen %s", screen);
    }
}
