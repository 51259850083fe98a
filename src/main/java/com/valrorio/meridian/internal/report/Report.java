package com.valrorio.meridian.internal.report;

import java.io.Serializable;

/** A problem report of the map screen, with the facts of the device it was made on. */
public class Report implements Serializable {

    /** The device facts a report carries. */
    public static class Device implements Serializable {
        public final String model;
        public final String osVersion;
        public final boolean bluetoothEnabled;
        public final boolean locationEnabled;

        public Device(String model, String osVersion, boolean bluetoothEnabled, boolean locationEnabled) {
            this.model = model;
            this.osVersion = osVersion;
            this.bluetoothEnabled = bluetoothEnabled;
            this.locationEnabled = locationEnabled;
        }
    }

    private Device device;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
