/*
 * Sends a POST with no body to reset an app's campaigns, then delivers null to the listener once
 * the server answers with a status below 400.
 */
package com.valrorio.meridian.requests;

import com.valrorio.meridian.editor.EditorKey;

import java.io.InputStream;

/** Resets every campaign of an app on the server: POST api/locations/{app}/campaigns/reset. */
public class ResetCampaignsRequest extends MeridianRequest {

    private final EditorKey appKey;

    public ResetCampaignsRequest(EditorKey appKey, Listener<Void> listener, ErrorListener errorListener) {
        super(listener, errorListener);
        this.appKey = appKey;
    }

    @Override
    protected void perform() throws Exception {
        // open throws IOException for status 400 or above, so deliver(null) runs only on success;
        // the answer's body is never read, only closed.
        try (InputStream in = open(resolve("api/locations/" + appKey.getId() + "/campaigns/reset"), "POST")) {
            deliver(null);
        }
    }
}
