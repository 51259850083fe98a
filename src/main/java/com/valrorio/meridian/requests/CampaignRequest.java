/*
 * Fetches one campaign by app key and campaign id, both of which go into the path. parse returns
 * the response object without decoding it. The Builder refuses to build until both values are set.
 */
package com.valrorio.meridian.requests;

import com.valrorio.meridian.editor.EditorKey;

import org.json.JSONObject;

/** Loads one campaign's details: GET api/locations/{app}/campaigns/{id}, answered as its JSON object. */
public class CampaignRequest extends MeridianJSONRequest {

    /**
     * The id is appended as given. For example, an app id "a1" and campaign id "c9" give
     * api/locations/a1/campaigns/c9.
     */
    private CampaignRequest(EditorKey appKey, String campaignId, Listener listener, ErrorListener errorListener) {
        super("api/locations/" + appKey.getId() + "/campaigns/" + campaignId, listener, errorListener);
    }

    /**
     * No Campaign is built here, so the listener gets the raw JSONObject.
     */
    @Override
    protected Object parse(JSONObject json) {
        return json;
    }

    public static class Builder {
        private EditorKey appKey;
        private String campaignId;
        private Listener listener;
        private ErrorListener errorListener;

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setCampaignId(String campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Both values are checked because the constructor calls appKey.getId() and joins
         * campaignId into the path. The listeners may be null.
         */
        public CampaignRequest build() {
            if (appKey == null || campaignId == null) {
                throw new IllegalStateException("An app key and a campaign id are needed");
            }
            return new CampaignRequest(appKey, campaignId, listener, errorListener);
        }
    }
}
