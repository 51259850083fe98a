/*
 * Stand-in for the SDK's purchased-feature (SKU) licence check, because the licence and the
 * service that grants it are not served. The check stays in force: no key, setting or class grants
 * a feature here, so every feature is refused.
 */
package com.valrorio.meridian.internal.util;

public final class Sku {

    private static final Sku shared = new Sku();

    private Sku() {
    }

    public static Sku getShared() {
        return shared;
    }

    /** Whether the licence includes asset tracking (tags): never, as no licence is held. */
    public boolean showTags() {
        return false;
    }
}
