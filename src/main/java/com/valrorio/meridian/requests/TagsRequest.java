/*
 * Fetches an app's asset tags page by page, optionally narrowed to one tag by its MAC, and turns
 * each page's results into a list of TagBeacon. Each list is delivered separately, with onComplete
 * after the last page.
 */
package com.valrorio.meridian.requests;

import android.net.Uri;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.tags.TagBeacon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Loads an app's asset tags, page by page: GET api/locations/{app}/tags, optionally ?mac= one tag. */
public class TagsRequest extends MeridianJSONRequest {

    private final EditorKey appKey;

    private TagsRequest(EditorKey appKey, String tagMac, Listener listener, ErrorListener errorListener) {
        super("api/locations/" + appKey.getId() + "/tags"
                + (tagMac == null ? "" : "?mac=" + Uri.encode(tagMac)), listener, errorListener);
        this.appKey = appKey;
    }

    @Override
    protected Object parse(JSONObject json) {
        // A missing "results" array gives an empty list, which is still delivered.
        JSONArray results = json.optJSONArray("results");
        List<TagBeacon> tags = new ArrayList<>();
        for (int i = 0; results != null && i < results.length(); i++) {
            // The app key lets a tag with a map id get a location on that map.
            tags.add(TagBeacon.fromJSON(results.optJSONObject(i), appKey));
        }
        return tags;
    }

    public static class Builder {
        private EditorKey appKey;
        private String tagMac;
        /**
         * A PageListener is required so that onComplete is called once the last page has been
         * delivered.
         */
        private PageListener<List<TagBeacon>> listener;
        private ErrorListener errorListener;

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setTagMac(String tagMac) {
            this.tagMac = tagMac;
            return this;
        }

        public Builder setListener(PageListener<List<TagBeacon>> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public TagsRequest build() {
            // tagMac stays optional; only the app key is needed to build the path.
            if (appKey == null) {
                throw new IllegalStateException("An app key is needed");
            }
            return new TagsRequest(appKey, tagMac, listener, errorListener);
        }
    }
}
