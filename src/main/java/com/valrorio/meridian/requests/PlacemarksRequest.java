/*
 * Fetches a map's placemarks page by page, and each page's results become their own list of
 * Placemark tied to the map key. Each list is delivered separately, and because the listener is a
 * PageListener, onComplete follows the last page.
 */
package com.valrorio.meridian.requests;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.editor.Placemark;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Loads a map's placemarks, page by page: GET api/locations/{app}/maps/{map}/placemarks. */
public class PlacemarksRequest extends MeridianJSONRequest {

    private final EditorKey mapKey;

    private PlacemarksRequest(EditorKey mapKey, Listener listener, ErrorListener errorListener) {
        super("api/locations/" + mapKey.getParent().getId() + "/maps/" + mapKey.getId() + "/placemarks",
                listener, errorListener);
        this.mapKey = mapKey;
    }

    @Override
    protected Object parse(JSONObject json) {
        // optJSONArray gives null when "results" is missing or not an array; the loop condition
        // then yields an empty list, which is still delivered.
        JSONArray results = json.optJSONArray("results");
        List<Placemark> placemarks = new ArrayList<>();
        for (int i = 0; results != null && i < results.length(); i++) {
            placemarks.add(Placemark.fromJSON(results.optJSONObject(i), mapKey));
        }
        return placemarks;
    }

    public static class Builder {
        private EditorKey mapKey;
        /**
         * A PageListener is required so that MeridianRequest's completion step calls onComplete
         * once every page has arrived.
         */
        private PageListener<List<Placemark>> listener;
        private ErrorListener errorListener;

        public Builder setMapKey(EditorKey mapKey) {
            this.mapKey = mapKey;
            return this;
        }

        public Builder setListener(PageListener<List<Placemark>> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public PlacemarksRequest build() {
            // The constructor reads mapKey.getParent().getId(), so both keys must be present.
            if (mapKey == null || mapKey.getParent() == null) {
                throw new IllegalStateException("A map key with its app key is needed");
            }
            return new PlacemarksRequest(mapKey, listener, errorListener);
        }
    }
}
