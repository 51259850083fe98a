package com.valrorio.meridian.requests;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A JSON request of the Meridian API. A paged answer ({"results": [...], "next": address or null})
 * is followed page by page, each page delivered on its own.
 */
public abstract class MeridianJSONRequest extends MeridianRequest {

    private final String path;

    protected MeridianJSONRequest(String path, Listener listener, ErrorListener errorListener) {
        super(listener, errorListener);
        this.path = path;
    }

    /** The response object of one JSON page. */
    protected abstract Object parse(JSONObject json) throws Exception;

    @Override
    protected void perform() throws Exception {
        URL url = resolve(path);
        while (url != null && !isCanceled()) {
            JSONObject json = new JSONObject(read(url));
            deliver(parse(json));
            String next = json.optString("next", "");
            url = (next.isEmpty() || "null".equals(next)) ? null : new URL(url, next);
        }
    }

    private static String read(URL url) throws Exception {
        try (InputStream in = open(url)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
