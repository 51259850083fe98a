package com.valrorio.meridian.tags;

import android.bluetooth.BluetoothDevice;
import android.graphics.PointF;
import android.os.SystemClock;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.location.MeridianLocation;
import com.valrorio.meridian.trackProto;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An asset tag: its MAC (upper case, without separators), name, labels and where it was last
 * placed, from the server (tag list or tracking stream) or from a Bluetooth LE sighting with its
 * RSSI. Two tags are the same when their MACs are.
 */
public class TagBeacon {

    /** Tags advertise manufacturer-specific data (AD type 0xFF) under this company identifier. */
    static final int TAG_COMPANY_ID = 0x011B;

    private final String mac;
    private String id;
    private String name;
    private final List<String> labels = new ArrayList<>();
    private MeridianLocation location;
    private double batteryLevel;
    private int rssi;

    TagBeacon(String mac) {
        this.mac = normalizeMac(mac);
    }

    static String normalizeMac(String mac) {
        return mac == null ? null : mac.replace(":", "").toUpperCase();
    }

    /** The tag a Bluetooth LE advertisement comes from, or null when the advertisement is not a tag's. */
    public static TagBeacon fromScanData(BluetoothDevice device, byte[] scanRecord, int rssi) {
        if (device == null || scanRecord == null) {
            return null;
        }
        // AD structures: length, type, data; a length of 0 ends the record.
        for (int i = 0; i + 1 < scanRecord.length; ) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0xFF && length >= 3) {
                int company = (scanRecord[i + 2] & 0xFF) | ((scanRecord[i + 3] & 0xFF) << 8);
                if (company == TAG_COMPANY_ID) {
                    TagBeacon beacon = new TagBeacon(device.getAddress());
                    beacon.rssi = rssi;
                    return beacon;
                }
            }
            i += length + 1;
        }
        return null;
    }

    /** A tag as the tracking service reports it. */
    public static TagBeacon fromAssetUpdate(trackProto.AssetUpdate update) {
        TagBeacon beacon = new TagBeacon(update.getMac());
        beacon.applyUpdate(update);
        return beacon;
    }

    /** A tag of the app's tag list (REST). */
    public static TagBeacon fromJSON(JSONObject json, EditorKey appKey) {
        TagBeacon beacon = new TagBeacon(json.optString("mac"));
        beacon.id = json.optString("id");
        beacon.name = json.optString("name");
        JSONArray labels = json.optJSONArray("labels");
        for (int i = 0; labels != null && i < labels.length(); i++) {
            beacon.labels.add(labels.optString(i));
        }
        beacon.batteryLevel = json.optDouble("battery_level", 0);
        String map = json.optString("map", "");
        if (!map.isEmpty()) {
            beacon.location = new MeridianLocation(new EditorKey(map, appKey),
                    new PointF((float) json.optDouble("x"), (float) json.optDouble("y")), SystemClock.elapsedRealtime());
        }
        return beacon;
    }

    /** Takes the name, labels, battery and position of a newer report of this tag. */
    public void applyUpdate(trackProto.AssetUpdate update) {
        id = update.getId();
        name = update.getName();
        batteryLevel = update.getBatteryLevel();
        labels.clear();
        for (trackProto.Tag tag : update.getTagsList()) {
            labels.add(tag.getName());
        }
        if (!update.getMapId().isEmpty()) {
            location = new MeridianLocation(EditorKey.forMap(update.getMapId(), update.getLocationId()),
                    new PointF((float) update.getX(), (float) update.getY()), SystemClock.elapsedRealtime());
        }
    }

    public String getMac() {
        return mac;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getLabels() {
        return labels;
    }

    public double getBatteryLevel() {
        return batteryLevel;
    }

    /** Where the tag was last placed, or null when no map position is known. */
    public MeridianLocation getLocation() {
        return location;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagBeacon && mac != null && mac.equals(((TagBeacon) o).mac);
    }

    @Override
    public int hashCode() {
        return mac == null ? 0 : mac.hashCode();
    }

    @Override
    public String toString() {
        return "TagBeacon{" + mac + ", " + name + ", rssi=" + rssi + '}';
    }
}
