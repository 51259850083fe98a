package com.valrorio.meridian.log;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps when each campaign last fired, for the campaign diagnostics list.
 */
public class CampaignLogAdapter {

    private static final CampaignLogAdapter shared = new CampaignLogAdapter();

    private final Map<String, Long> lastTriggered = new ConcurrentHashMap<>();

    public static CampaignLogAdapter getShared() {
        return shared;
    }

    public void campaignTriggered(String campaignId) {
        lastTriggered.put(campaignId, System.currentTimeMillis());
    }

    public void clear() {
        lastTriggered.clear();
    }

    /** The time the campaign last fired, or "Never". */
    public String getLastTriggeredStringForCampaign(String campaignId) {
        Long time = lastTriggered.get(campaignId);
        return time == null ? "Never" : DateFormat.getDateTimeInstance().format(new Date(time));
    }
}
