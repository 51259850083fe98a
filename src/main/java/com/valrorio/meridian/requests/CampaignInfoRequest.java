/*
 * Requests an app's campaign list, and parse hands each response object back unchanged. Turning it
 * into Campaign objects is a separate static step. The Builder requires an app key before the
 * constructor builds the path from it.
 */
package com.valrorio.meridian.requests;

import com.valrorio.meridian.campaigns.Campaign;
import com.valrorio.meridian.editor.EditorKey;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an app's campaigns, page by page: GET api/locations/{app}/campaigns. Each page is answered
 * as its JSON object; parseCampaignListJSON reads the campaigns out of it.
 */
public class CampaignInfoRequest extends MeridianJSONRequest {

    /**
     * Unlike AllMapsInfoRequest, the app key is used only to build the path and is not kept,
     * because parse needs nothing from it.
     */
    private CampaignInfoRequest(EditorKey appKey, Listener listener, ErrorListener errorListener) {
        super("api/locations/" + appKey.getId() + "/campaigns", listener, errorListener);
    }

    /**
     * The object is returned untouched, which matches the Listener<JSONObject> type the Builder
     * accepts.
     */
    @Override
    protected Object parse(JSONObject json) {
        return json;
    }

    /** The campaigns of one page ({"results": [...]}), or null when there is no page. */
    public static List<Campaign> parseCampaignListJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A missing "results" gives an empty list, so an empty list means a page with no
        // campaigns, and null means no page at all. An entry that is not an object reaches
        // Campaign.fromJSON as null.
        JSONArray results = json.optJSONArray("results");
        List<Campaign> campaigns = new ArrayList<>();
        for (int i = 0; results != null && i < results.length(); i++) {
            campaigns.add(Campaign.fromJSON(results.optJSONObject(i)));
        }
        return campaigns;
    }

    public static class Builder {
        private EditorKey appKey;
        private Listener<JSONObject> listener;
        private ErrorListener errorListener;

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setListener(Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Only the app key is required, since the constructor calls appKey.getId(). The listeners
         * may be left null.
         */
        public CampaignInfoRequest build() {
            if (appKey == null) {
                throw new IllegalStateException("An app key is needed");
            }
            return new CampaignInfoRequest(appKey, listener, errorListener);
        }
    }
}
