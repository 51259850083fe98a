/*
 * Multiplies colour matrices for hue rotation and brightness shifts onto a caller's ColorMatrix,
 * so several adjustments can be chained on one matrix.
 */
package com.valrorio.meridian.internal.util;

import android.graphics.ColorMatrix;

/** Hue and brightness changes as colour matrices, concatenated onto a given matrix. */
public final class ColorFilterGenerator {

    private ColorFilterGenerator() {
    }

    /** Rotates the hue by the given degrees (-180..180). */
    public static void adjustHue(ColorMatrix cm, float degrees) {
        // Degrees are clamped to -180..180 and turned into radians: 90 gives π/2, and 270 is
        // clamped to 180 and gives π.
        float value = Math.max(-180f, Math.min(180f, degrees)) / 180f * (float) Math.PI;
        // A zero rotation leaves the caller's matrix untouched.
        if (value == 0) {
            return;
        }
        float cos = (float) Math.cos(value);
        float sin = (float) Math.sin(value);
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        float[] mat = new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * (0.143f), lumG + cos * (1 - lumG) + sin * (0.140f), lumB + cos * (-lumB) + sin * (-0.283f), 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * (lumG), lumB + cos * (1 - lumB) + sin * (lumB), 0, 0,
                0, 0, 0, 1, 0
        };
        // postConcat applies this rotation after whatever the matrix already did.
        cm.postConcat(new ColorMatrix(mat));
    }

    /** Adds the given amount (-100..100) to each colour channel. */
    public static void adjustBrightness(ColorMatrix cm, float value) {
        value = Math.max(-100f, Math.min(100f, value));
        if (value == 0) {
            return;
        }
        // The fifth column adds value to R, G and B on the 0..255 scale and leaves alpha alone;
        // 150 is clamped to 100 first.
        float[] mat = new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0
        };
        cm.postConcat(new ColorMatrix(mat));
    }
}
