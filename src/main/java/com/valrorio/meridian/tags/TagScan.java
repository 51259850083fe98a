/*
 * Runs a one-shot Bluetooth LE scan for nearby asset tags and reports them to a listener once both
 * the radio scan and a server tag-list request have finished. findNearbyTags normalizes its
 * inputs, starts the scan with scanCallback collecting sightings into beaconsByMac, arms a timer
 * that ends the scan, and may fetch the location's tags into beacons. The scanning and
 * requestPending flags record what is still running. deliverResults is called as each part
 * finishes and produces output only when both are clear, matching server tags against sightings
 * and applying the MAC and RSSI filters.
 */
package com.valrorio.meridian.tags;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.internal.util.Sku;
import com.valrorio.meridian.requests.MeridianJSONRequest;
import com.valrorio.meridian.requests.MeridianRequest;
import com.valrorio.meridian.requests.TagsRequest;
import com.valrorio.meridian.util.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TagScan {

    private final ConcurrentHashMap<String, TagBeacon> beaconsByMac = new ConcurrentHashMap<>();
    /**
     * Tags known to the server for the location. It is filled only while empty, so the first
     * scan's request result is reused by every later scan on this instance.
     */
    private final List<TagBeacon> beacons = new ArrayList<>();
    private MeridianRequest.Listener<List<TagBeacon>> listener;
    private MeridianJSONRequest tagsRequest;
    private Timer scanTimer;
    private String targetMac;
    private int rssiThreshold;
    /**
     * One-element flags shared by findNearbyTags, the timer task, the request callbacks and
     * deliverResults; a scan counts as finished only when both are false.
     */
    private final boolean[] requestPending = new boolean[1];
    private final boolean[] scanning = new boolean[1];


    /**
     * Start a scan.
     * @param key           The AppKey to get tags for
     * @param mac           A specific mac you want to filter for
     * @param timeout       How long to wait for the scan to complete?  If timeout is less than 1,
     *                      will use a default of 12 seconds
     * @param rssiThreshold Tags with an RSSI at or below this value are filtered out (Example: -72).  A value of 0 or a value outside the range of
     *                      -100 to 0 means no threshold will be used for filtering
     * @param listener      Listener to get the output
     * @param errorHandler  Error handler
     */
    public void findNearbyTags(final EditorKey key, String mac, int timeout, int rssiThreshold, MeridianRequest.Listener<List<TagBeacon>> listener, final MeridianRequest.ErrorListener errorHandler) {

        // Scans never overlap: a call made while either part is still active gets an error and
        // changes no state.
        if (scanning[0] || requestPending[0]) {

            if (errorHandler != null) {
                errorHandler.onError(new IllegalStateException("Scan in progress"));
            }

            return;
        }

        beaconsByMac.clear();

        this.listener = listener;

        // The filter MAC is kept without separators and in upper case, e.g. "aa:bb:cc:dd:ee:ff"
        // becomes "AABBCCDDEEFF"; a null or empty MAC turns filtering off.
        if (Strings.isNullOrEmpty(mac)) {
            targetMac = null;
        } else {
            targetMac = mac.replace(":", "")
                    .toUpperCase();
        }

        // The timeout arrives in seconds and is converted to milliseconds for the Timer: 5 becomes
        // 5000, while 0 or any negative value becomes 12000.
        if (timeout < 1) {
            timeout = 12000;
        } else {
            timeout *= 1000;
        }

        // Thresholds outside -100..0 collapse to 0, which deliverResults treats as no threshold;
        // e.g. 5 or -120 become 0, while -72 is kept.
        if (rssiThreshold > 0 || rssiThreshold < -100) {
            rssiThreshold = 0;
        }

        this.rssiThreshold = rssiThreshold;

        if (!Sku.getShared().showTags()) {
            if (errorHandler != null) {
                errorHandler.onError(new IllegalStateException("You need the Asset tracking SKU to use this function"));
            }

            return;
        }

        scanning[0] = true;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        boolean scannerValid = false;
        boolean adapterEnabled;

        // getDefaultAdapter returns null on devices without Bluetooth, so the resulting exception
        // is treated the same as a disabled adapter.
        try {
            adapterEnabled = adapter.isEnabled();
        } catch (Exception ignore) {
            // No usable adapter
            adapterEnabled = false;
        }

        if (adapterEnabled) {

            final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();

            if (scanner != null) {
                scanner.stopScan(scanCallback);

                ScanSettings.Builder builder = new ScanSettings.Builder();
                builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(0L)
                        .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .setNumOfMatches(3);

                // An empty filter list reports every advertisement; telling tags apart is left to
                // TagBeacon.fromScanData in the callback.
                scanner.startScan(new ArrayList<>(), builder.build(), scanCallback);

                scannerValid = true;
            }
        }

        if (!scannerValid) {
            if (errorHandler != null) {
                errorHandler.onError(new IllegalStateException("Error starting BTLE scan.  Aborting"));
            }

            scanning[0] = false;
            return;
        }

        // The timer ends the radio scan, clears scanning and asks for delivery; if the tags
        // request is still pending, delivery instead happens in its onComplete.
        final Timer timer = new Timer();
        scanTimer = timer;

        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                stopBleScan();
                scanning[0] = false;
                deliverResults(TagScan.this);
            }
        }, timeout);

        // Only the first scan, or one after an empty response, fetches the tag list; otherwise
        // requestPending stays false and the timer alone triggers delivery.
        if (beacons.size() == 0) {
            requestPending[0] = true;

            tagsRequest = new TagsRequest.Builder().setAppKey(key)
                    .setListener(new MeridianRequest.PageListener<List<TagBeacon>>() {
                        @Override
                        public void onResponse(List<TagBeacon> response) {
                            beacons.addAll(response);
                        }

                        @Override
                        public void onComplete() {
                            requestPending[0] = false;
                            TagScan.deliverResults(TagScan.this);
                        }
                    })
                    .setErrorListener(new MeridianRequest.ErrorListener() {
                        @Override
                        public void onError(Throwable error) {

                            if (null != errorHandler) {
                                errorHandler.onError(error);
                            }

                            // A failed request aborts the scan and nulls the listener, so no
                            // results are delivered for this call.
                            stopScan();
                        }
                    })
                    .build();

            tagsRequest.sendRequest();
        }
    }

    private void stopBleScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if ((null != adapter) && adapter.isEnabled()) {

            final BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();

            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        }
    }

    /**
     * Cancels the radio scan, the request and the timer, resets both flags and drops the listener,
     * so a later deliverResults call returns without output.
     */
    public void stopScan() {
        stopBleScan();

        if (null != tagsRequest) {
            tagsRequest.cancel();
        }

        if (null != scanTimer) {
            scanTimer.cancel();
        }

        listener = null;
        scanning[0] = false;
        requestPending[0] = false;
    }

    /**
     * Called from both the timer and the request's onComplete; whichever runs last gets past the
     * guard. With a target MAC the listener gets at most that one tag; otherwise it gets every
     * server tag seen in this scan, each with its latest scanned RSSI.
     */
    static synchronized void deliverResults(TagScan scan) {

        // Wait until both the scan and the tags request have finished
        if (scan.scanning[0] || scan.requestPending[0]) {
            return;
        }

        if (null == scan.listener) {
            return;
        }

        final MeridianRequest.Listener<List<TagBeacon>> listener = scan.listener;
        scan.listener = null;

        List<TagBeacon> filtered = new ArrayList<>(scan.beacons);

        if (!Strings.isNullOrEmpty(scan.targetMac)) {

            // The colon-free target MAC goes through Dev.insertPeriodically with ":" and 2 to form
            // the key compared with the scanned device addresses.
            TagBeacon scanBeacon = scan.beaconsByMac.get(Dev.insertPeriodically(scan.targetMac, ":", 2));

            if (null != scanBeacon) {
                int index = filtered.indexOf(scanBeacon);
                TagBeacon filteredBeacon = index >= 0 ? filtered.get(index) : null;
                if (null != filteredBeacon) {
                   // The RSSI must be strictly above the threshold: with -72, a reading of -70
                   // passes, while -72 or -75 is dropped. The scanned RSSI is written into the
                   // cached server beacon, so it stays in beacons.
                   if ((0 == scan.rssiThreshold) || (scan.rssiThreshold < scanBeacon.getRssi())) {
                       filteredBeacon.setRssi(scanBeacon.getRssi());

                       ArrayList<TagBeacon> beacons = new ArrayList<>();
                       beacons.add(filteredBeacon);
                       listener.onResponse(beacons);
                       return;
                   }
                }
            }

            // If the target was not seen, is unknown to the server or is too weak, the listener is
            // still called, with an empty list.
            listener.onResponse(new ArrayList<TagBeacon>());
            return;
        }

        // Keep only the tags seen during the scan
        filtered.retainAll(scan.beaconsByMac.values());

        List<TagBeacon> toRemove = new ArrayList<>();

        for (TagBeacon filteredBeacon : filtered) {

            // A beacon kept by the retainAll whose key cannot be rebuilt from getMac stays in the
            // result with the RSSI it already had.
            TagBeacon scanBeacon = scan.beaconsByMac.get(Dev.insertPeriodically(filteredBeacon.getMac(), ":", 2));

            if (null != scanBeacon) {
                if ((0 == scan.rssiThreshold) || (scan.rssiThreshold < scanBeacon.getRssi())) {
                    filteredBeacon.setRssi(scanBeacon.getRssi());
                } else {
                    toRemove.add(filteredBeacon);
                }
            }
        }

        filtered.removeAll(toRemove);

        listener.onResponse(filtered);
    }

    /**
     * Runs for every advertisement. The first sighting of an address is parsed; later ones only
     * refresh the RSSI. Addresses that fromScanData rejects are not stored, so they are parsed
     * again on each report.
     */
    private final ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();

            if (null == record) {
                return;
            }

            TagBeacon beacon = beaconsByMac.get(result.getDevice()
                    .getAddress());

            if (null == beacon) {
                beacon = TagBeacon.fromScanData(result.getDevice(), record.getBytes(), result.getRssi());

                if (null != beacon) {
                    beaconsByMac.put(result.getDevice()
                            .getAddress(), beacon);
                }

            } else {
                beacon.setRssi(result.getRssi());
            }
        }
    };
}
