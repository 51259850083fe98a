package com.valrorio.meridian.requests;

import android.os.Handler;
import android.os.Looper;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.util.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to the Meridian API: sent on a background thread, answered on the main thread through
 * its listener (or error listener), unless canceled first.
 */
public abstract class MeridianRequest {

    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Listener of a paged answer: one onResponse per page, then onComplete. */
    public interface PageListener<T> extends Listener<T> {
        void onComplete();
    }

    public interface ErrorListener {
        void onError(Throwable error);
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "MeridianRequest");
        t.setDaemon(true);
        return t;
    });
    private static final Handler main = new Handler(Looper.getMainLooper());

    protected final Listener listener;
    protected final ErrorListener errorListener;
    private volatile boolean canceled;
    private volatile boolean running;

    protected MeridianRequest(Listener listener, ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Does the request's work on the background thread, delivering through deliver/deliverComplete. */
    protected abstract void perform() throws Exception;

    public void sendRequest() {
        canceled = false;
        running = true;
        executor.execute(() -> {
            try {
                perform();
                deliverComplete();
            } catch (Throwable e) {
                deliverError(e);
            }
        });
    }

    public void cancel() {
        canceled = true;
        running = false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isRunning() {
        return running;
    }

    @SuppressWarnings("unchecked")
    protected void deliver(final Object response) {
        main.post(() -> {
            if (!canceled && listener != null) {
                listener.onResponse(response);
            }
        });
    }

    private void deliverComplete() {
        main.post(() -> {
            running = false;
            if (!canceled && listener instanceof PageListener) {
                ((PageListener) listener).onComplete();
            }
        });
    }

    private void deliverError(final Throwable error) {
        main.post(() -> {
            running = false;
            if (!canceled && errorListener != null) {
                errorListener.onError(error);
            }
        });
    }

    /** The address of an API path (or an absolute address as it is). */
    protected static URL resolve(String path) throws IOException {
        return URI.create(Meridian.getShared().getAPIBaseUri().toString()).resolve(path).toURL();
    }

    /** Opens a GET with the SDK's headers; fails with IOException on an HTTP error status. */
    protected static InputStream open(URL url) throws IOException {
        return open(url, "GET");
    }

    /** Sends a request of the method (GET, or POST without a body) with the SDK's headers. */
    protected static InputStream open(URL url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        Map<String, String> headers = Meridian.getShared().getCustomHttpHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        } else if (!Strings.isNullOrEmpty(Meridian.getShared().getEditorToken())) {
            connection.setRequestProperty("Authorization", "Token " + Meridian.getShared().getEditorToken());
        }
        int status = connection.getResponseCode();
        if (status >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " for " + url);
        }
        return connection.getInputStream();
    }
}
