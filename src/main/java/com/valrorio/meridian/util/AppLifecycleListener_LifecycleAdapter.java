/*
 * Forwards lifecycle events from an owner to an AppLifecycleListener: ON_START invokes
 * onMoveToForeground, ON_STOP invokes onMoveToBackground, and every other event is ignored. When a
 * MethodCallsLogger is supplied, its approveCall result decides whether the call goes through.
 */
package com.valrorio.meridian.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {
    final AppLifecycleListener listener;

    AppLifecycleListener_LifecycleAdapter(AppLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger mCallsLogger) {
        boolean hasLogger;
        if (mCallsLogger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        // No listener method is bound to the catch-all pass, so it returns before any event is
        // checked.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                if (!mCallsLogger.approveCall("onMoveToForeground", 1)) {
                    return;
                }
            }
            this.listener.onMoveToForeground();
        } else if (event == Lifecycle.Event.ON_STOP) {
            // A null logger approves every call, and the short-circuit keeps approveCall from
            // being reached on null.
            if (!hasLogger || mCallsLogger.approveCall("onMoveToBackground", 1)) {
                this.listener.onMoveToBackground();
            }
        }
    }
}
