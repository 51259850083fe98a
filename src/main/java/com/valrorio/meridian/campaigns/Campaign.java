/*
 * Holds one campaign's settings, built from a JSON object by fromJSON, which copies the text and
 * flag fields and then files the beacon list by trigger type. When beacon_type is on_enter the
 * beacons go into the enter list, and when it is on_exit they go into the exit list. Any other
 * value leaves both lists empty and onEnter false. Per-beacon RSSI trigger levels go into a map
 * keyed by the JSON keys. Identity rests on the EditorKey alone, since equals and hashCode both
 * delegate to it.
 */
package com.valrorio.meridian.campaigns;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.log.MeridianLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Campaign {
    private static final MeridianLogger L = MeridianLogger.forTag("Campaign");

    /** The campaign has no error: it may trigger. */
    public static final int ERROR_NONE = 0;

    private String title;
    private String type;
    private String message;
    private String targetUrl;
    /**
     * fromJSON always sets this, and equals, hashCode and toString all rely on it being set.
     */
    private EditorKey key = null;
    private boolean alwaysBroadcast = false;
    private boolean active = false;
    private boolean allday = false;
    /**
     * Set only by fromJSON: true for on_enter, false for on_exit or any other beacon_type.
     */
    private boolean onEnter;
    private String ruleString;
    /**
     * fromJSON never fills startDate or endDate; only the setters do.
     */
    private Date startDate;
    private Date endDate;
    private ArrayList<String> enterBeacons = new ArrayList<String>();
    private ArrayList<String> exitBeacons = new ArrayList<String>();
    /**
     * Maps a beacon id string to its trigger level as read by optInt. It stays empty when the JSON
     * has no such object.
     */
    private Map<String, Integer> rssiThreshold = new HashMap<String, Integer>();
    /** A killed campaign was stopped on the server for good. */
    private boolean killed = false;
    /** The server's error code for the campaign, ERROR_NONE when it has none. */
    private int error = ERROR_NONE;

    public static Campaign fromJSON(JSONObject json) {
        Campaign campaign = new Campaign();
        // Missing keys fall back to org.json defaults instead of throwing, so a sparse object
        // still yields a campaign.
        campaign.setKey(EditorKey.forApp(json.optString("id")));
        campaign.setTitle(json.optString("title"));
        campaign.setMessage(json.optString("message"));
        campaign.setTargetUrl(json.optString("target_url"));
        campaign.setType(json.optString("type", "passive"));
        campaign.setAlwaysBroadcast(json.optBoolean("always_broadcast", false));
        campaign.setActive(json.optBoolean("active", false));
        campaign.setAllday(json.optBoolean("allday", false));
        campaign.killed = json.optBoolean("killed", false);
        campaign.error = json.optInt("error", ERROR_NONE);
        // The rule text is read only for campaigns that are not all-day; all-day campaigns keep a
        // null rule string.
        if(!campaign.getAllday()) {
            campaign.setRuleString(json.optString("rrule_text"));
        }
        if(json.optString("beacon_type").equals("on_enter")) {
            campaign.onEnter = true;
            if(json.optJSONArray("beacons") != null) {
                JSONArray jsonBeacons = json.optJSONArray("beacons");
                for(int i = 0; i < jsonBeacons.length(); i++) {
                    // optString converts non-string elements to their string form before they are
                    // stored.
                    campaign.enterBeacons.add(jsonBeacons.optString(i));
                }
            }
        } else if(json.optString("beacon_type").equals("on_exit")) {
            campaign.onEnter = false;
            if(json.optJSONArray("beacons") != null) {
                JSONArray jsonBeacons = json.optJSONArray("beacons");
                for(int i = 0; i < jsonBeacons.length(); i++) {
                    campaign.exitBeacons.add(jsonBeacons.optString(i));
                }
            }
        }

        // Read whatever the beacon_type is. For example, {"b1": -70} stores b1 mapped to -70, and
        // a non-numeric value becomes 0 through optInt.
        if(json.has("beacons_rssi_trigger_level")) {
            JSONObject beaconsRssiThresholdJson = json.optJSONObject("beacons_rssi_trigger_level");
            // optJSONObject yields null when the value is not an object, and the map then stays
            // empty.
            if(beaconsRssiThresholdJson != null) {
                Iterator<String> beaconsRssiTriggerLevelIterator = beaconsRssiThresholdJson.keys();
                while(beaconsRssiTriggerLevelIterator.hasNext()) {
                    String key = beaconsRssiTriggerLevelIterator.next();
                    campaign.rssiThreshold.put(key, beaconsRssiThresholdJson.optInt(key));
                }
            }
        }
        return campaign;
    }

    /**
     * Package-private, so callers outside the package get instances only through fromJSON.
     */
    Campaign() {
    }


    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof Campaign)) {return false;}
        Campaign other = (Campaign)o;

        // Two campaigns are equal when their EditorKeys are equal, whatever their other fields.
        // hashCode uses the same key, so the two agree in hash sets and maps.
        return getKey().equals(other.getKey());
    }

    public boolean getAllday() {
        return allday;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Returns the live list, so changes made by callers alter this campaign.
     */
    public ArrayList<String> getEnterBeacons() {
        return enterBeacons;
    }

    public ArrayList<String> getExitBeacons() {
        return exitBeacons;
    }

    public EditorKey getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public boolean getOnEnter() {
        return onEnter;
    }

    /**
     * Returns the live map rather than a copy.
     */
    public Map<String, Integer> getRSSIThreshold() { return rssiThreshold; }

    public String getRuleString() {
        return ruleString;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isKilled() {
        return killed;
    }

    public int getError() {
        return error;
    }

    public boolean isAlwaysBroadcast() {
        return alwaysBroadcast;
    }


    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAllday(boolean allday) {
        this.allday = allday;
    }

    public void setAlwaysBroadcast(boolean alwaysBroadcast) {
        this.alwaysBroadcast = alwaysBroadcast;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }


    public void setKey(EditorKey key) {
        this.key = key;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRuleString(String ruleString) {
        this.ruleString = ruleString;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the key's id rather than the whole key, and leaves out beacons, rule, dates
        // and thresholds.
        return "Campaign{" +
                "id='" + key.getId() + '\'' +
                ", title=" + title +
                ", message='" + message + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", type='" + type + '\'' +
                ", alwaysBroadcast='" + alwaysBroadcast + '\'' +
                ", active='" + active + '\'' +
                ", allday='" + allday +
                '}';
    }

}
