/*
 * Streams a map's image from its address (resolved against the API base, or taken as is when
 * absolute) into a cache folder and delivers the finished File on the main thread through the
 * listener. The bytes land in a .part file that is renamed to the final name only after both
 * streams are closed, so a half-written image never carries the final name. The request is made
 * only through Builder, and sendRequest runs perform on a background thread.
 */
package com.valrorio.meridian.requests;

import com.valrorio.meridian.maps.MapInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Downloads a map's image into a cache folder; answers with the file. */
public class MapImageRequest extends MeridianRequest {

    private final MapInfo mapInfo;
    private final File cacheDir;

    private MapImageRequest(MapInfo mapInfo, File cacheDir, Listener listener, ErrorListener errorListener) {
        super(listener, errorListener);
        this.mapInfo = mapInfo;
        this.cacheDir = cacheDir;
    }

    @Override
    protected void perform() throws Exception {
        // Name is mr_map_{app id}_{map id}, so app 12 and map 34 give mr_map_12_34: one cache name
        // per map of an app.
        File file = new File(cacheDir, "mr_map_" + mapInfo.getKey().getParent().getId() + "_" + mapInfo.getKey().getId());
        File partial = new File(cacheDir, file.getName() + ".part");
        try (InputStream in = open(resolve(mapInfo.getImageUrl()));
             OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; with a non-empty
            // buffer it never returns 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // A failed rename throws, so MeridianRequest sends the error to the error listener and
        // deliver is never reached.
        if (!partial.renameTo(file)) {
            throw new java.io.IOException("Cannot store the map image in " + file);
        }
        deliver(file);
    }

    public static class Builder {
        private MapInfo mapInfo;
        private File cacheDir;
        private Listener listener;
        private ErrorListener errorListener;

        public Builder setMapInfo(MapInfo mapInfo) {
            this.mapInfo = mapInfo;
            return this;
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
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

        public MapImageRequest build() {
            return new MapImageRequest(mapInfo, cacheDir, listener, errorListener);
        }
    }
}
