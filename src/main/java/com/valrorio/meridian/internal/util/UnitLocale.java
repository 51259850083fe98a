package com.valrorio.meridian.internal.util;

import java.util.Locale;

/** The distance units of the device's locale. */
public enum UnitLocale {
    Imperial,
    Metric;

    private static final double FEET_PER_METER = 3.28084;

    /** Imperial for the USA, Liberia and Myanmar, metric elsewhere. */
    public static UnitLocale getDefault() {
        String country = Locale.getDefault().getCountry();
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country) ? Imperial : Metric;
    }

    public static double metersToDefaultDistanceMeasure(double meters) {
        return getDefault() == Imperial ? meters * FEET_PER_METER : meters;
    }
}
