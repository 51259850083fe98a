/*
 * Fetches one map's JSON description and turns it into a MapInfo tied to the map key's app key,
 * delivered through the listener on the main thread.
 */
package com.valrorio.meridian.requests;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.maps.MapInfo;

import org.json.JSONObject;

/** Loads one map's MapInfo: GET api/locations/{app}/maps/{map}. */
public class MapInfoRequest extends MeridianJSONRequest {

    private final EditorKey mapKey;

    private MapInfoRequest(EditorKey mapKey, Listener listener, ErrorListener errorListener) {
        // getParent() is the app key; app 7 and map 9 give the path api/locations/7/maps/9,
        // resolved against the API base.
        super("api/locations/" + mapKey.getParent().getId() + "/maps/" + mapKey.getId(), listener, errorListener);
        this.mapKey = mapKey;
    }

    @Override
    protected Object parse(JSONObject json) {
        // MeridianJSONRequest calls this once for each page it reads.
        return MapInfo.fromJSON(json, mapKey.getParent());
    }

    public static class Builder {
        private EditorKey mapKey;
        private Listener listener;
        private ErrorListener errorListener;

        public Builder setMapKey(EditorKey mapKey) {
            this.mapKey = mapKey;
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

        public MapInfoRequest build() {
            // Checked before the constructor, which calls mapKey.getParent().getId() and would
            // otherwise fail with a NullPointerException.
            if (mapKey == null || mapKey.getParent() == null) {
                throw new IllegalStateException("A map key with its app key is needed");
            }
            return new MapInfoRequest(mapKey, listener, errorListener);
        }
    }
}
