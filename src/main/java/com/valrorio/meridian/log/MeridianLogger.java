/*
 * Wraps android.util.Log behind a fixed tag and an optional Feature. forTag builds the base logger
 * and andFeature returns a new one with the same tag, so a built logger never changes. Every
 * method sends its text through format, which prefixes the feature in brackets, e.g. "[MAPS]
 * Loading" for a MAPS logger.
 */
package com.valrorio.meridian.log;

import android.util.Log;

/**
 * The SDK's logger: a tag and an optional feature, written to logcat. Messages are
 * String.format patterns; both call styles (d/w/e and debug/warn/error) are served.
 */
public class MeridianLogger {

    public enum Feature {
        MAPS,
        DIRECTIONS,
        CAMPAIGNS,
        TAGS
    }

    private final String tag;
    private final Feature feature;

    private MeridianLogger(String tag, Feature feature) {
        this.tag = tag;
        this.feature = feature;
    }

    public static MeridianLogger forTag(String tag) {
        return new MeridianLogger(tag, null);
    }

    public MeridianLogger andFeature(Feature feature) {
        return new MeridianLogger(tag, feature);
    }

    /**
     * String.format runs only when arguments are given, so a message logged without arguments is
     * written as it stands, and any % in it is left alone.
     */
    private String format(String message, Object... args) {
        String text = (args == null || args.length == 0) ? message : String.format(message, args);
        return feature == null ? text : "[" + feature + "] " + text;
    }

    public void d(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void w(String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public void e(String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    /**
     * Java picks this overload whenever the second argument is a Throwable. The message is not
     * formatted, and the stack trace is logged with it.
     */
    public void e(String message, Throwable error) {
        Log.e(tag, format(message), error);
    }

    public void debug(String message, Object... args) {
        d(message, args);
    }

    public void warn(String message, Object... args) {
        w(message, args);
    }

    public void error(Throwable error, String message, Object... args) {
        Log.e(tag, format(message, args), error);
    }
}
