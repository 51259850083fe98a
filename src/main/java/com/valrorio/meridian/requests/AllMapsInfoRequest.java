/*
 * Requests an app's maps and turns the "results" array of a response into MapInfo objects, each
 * tagged with the app key. The Builder requires only the app key; the listeners are passed on as
 * given.
 */
package com.valrorio.meridian.requests;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.maps.MapInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Loads every map of an app, page by page: GET api/locations/{app}/maps. */
public class AllMapsInfoRequest extends MeridianJSONRequest {

    /**
     * Kept after construction so that parse can give every MapInfo the app it was loaded for.
     */
    private final EditorKey appKey;

    private AllMapsInfoRequest(EditorKey appKey, Listener listener, ErrorListener errorListener) {
        super("api/locations/" + appKey.getId() + "/maps", listener, errorListener);
        this.appKey = appKey;
    }

    /**
     * A missing or non-array "results" gives an empty list, not null. An entry that is not an
     * object reaches MapInfo.fromJSON as null, because optJSONObject returns null for it. For
     * example, {"results":[{...},{...}]} yields two maps.
     */
    @Override
    protected Object parse(JSONObject json) {
        JSONArray results = json.optJSONArray("results");
        List<MapInfo> maps = new ArrayList<>();
        for (int i = 0; results != null && i < results.length(); i++) {
            maps.add(MapInfo.fromJSON(results.optJSONObject(i), appKey));
        }
        return maps;
    }

    public static class Builder {
        private EditorKey appKey;
        private PageListener<List<MapInfo>> listener;
        private ErrorListener errorListener;

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setListener(PageListener<List<MapInfo>> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * The check runs here because the constructor calls appKey.getId(), which would fail on a
         * null key. A null listener or error listener is not checked.
         */
        public AllMapsInfoRequest build() {
            if (appKey == null) {
                throw new IllegalStateException("An app key is needed");
            }
            return new AllMapsInfoRequest(appKey, listener, errorListener);
        }
    }
}
