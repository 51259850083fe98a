package com.valrorio.meridian.tags;

import com.valrorio.meridian.requests.MeridianRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the tag list answer for a TagStream's MAC subscription: the tags join (or refresh) the
 * stream's list, and its listeners hear of them as updated.
 */
class TagMacRequestListener implements MeridianRequest.PageListener<List<TagBeacon>> {
    final TagStream stream;

    TagMacRequestListener(TagStream stream) {
        this.stream = stream;
    }

    @Override
    public void onResponse(List<TagBeacon> tags) {
        List<TagBeacon> updated = new ArrayList<>(tags.size());
        synchronized (stream.beacons) {
            for (TagBeacon tag : tags) {
                int index = stream.beacons.indexOf(tag);
                if (index >= 0) {
                    stream.beacons.set(index, tag);
                } else {
                    stream.beacons.add(tag);
                }
                updated.add(tag);
            }
        }
        if (!updated.isEmpty()) {
            for (TagStream.Listener listener : stream.listeners) {
                listener.onTagsUpdated(updated);
            }
        }
    }

    @Override
    public void onComplete() {
    }
}
