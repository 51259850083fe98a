/*
 * Fetches one placemark of an app by its id and builds it as a Placemark whose map key comes from
 * the answer's own map field. The result reaches the listener on the main thread.
 */
package com.valrorio.meridian.requests;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.editor.Placemark;

import org.json.JSONObject;

/** Loads one placemark: GET api/locations/{app}/placemarks/{id}. */
public class PlacemarkRequest extends MeridianJSONRequest {

    private final EditorKey appKey;

    private PlacemarkRequest(EditorKey appKey, String placemarkId, Listener listener, ErrorListener errorListener) {
        // App 7 and placemark 42 give api/locations/7/placemarks/42.
        super("api/locations/" + appKey.getId() + "/placemarks/" + placemarkId, listener, errorListener);
        this.appKey = appKey;
    }

    @Override
    protected Object parse(JSONObject json) {
        // optString returns an empty string when "map" is missing, giving a map key with an empty
        // id under the app key.
        return Placemark.fromJSON(json, new EditorKey(json.optString("map"), appKey));
    }

    public static class Builder {
        private EditorKey appKey;
        private String placemarkId;
        private Listener listener;
        private ErrorListener errorListener;

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setPlacemarkID(String placemarkId) {
            this.placemarkId = placemarkId;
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

        public PlacemarkRequest build() {
            // Without this check a null id would become the literal text null in the path, and a
            // null app key would fail in the constructor.
            if (appKey == null || placemarkId == null) {
                throw new IllegalStateException("An app key and a placemark id are needed");
            }
            return new PlacemarkRequest(appKey, placemarkId, listener, errorListener);
        }
    }
}
