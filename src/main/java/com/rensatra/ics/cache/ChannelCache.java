package com.rensatra.ics.cache;

import com.rensatra.ics.domain.Channel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The content channels the server listed (home screen), kept in memory by their path
 * ("announcement", "activityCenter", "community", "square" ...).
 */
public class ChannelCache {

    /**
     * LinkedHashMap keeps insertion order for getChannels. Putting an existing path again replaces
     * its channel but keeps its first position.
     */
    private static final Map<String, Channel> CHANNELS = new LinkedHashMap<>();

    private ChannelCache() {
    }

    public static synchronized void put(String path, Channel channel) {
        // A null path or channel is ignored silently.
        if (path != null && channel != null) {
            CHANNELS.put(path, channel);
        }
    }

    /** The channel with this path, or null. */
    public static synchronized Channel get(String path) {
        return CHANNELS.get(path);
    }

    /** Same as get. */
    public static Channel getChannel(String path) {
        return get(path);
    }

    /** All cached channels by path, or null while none has been loaded. */
    public static synchronized Map<String, Channel> getChannels() {
        // Returns a read-only copy that later puts do not change. Callers must handle null while
        // the cache is empty.
        return CHANNELS.isEmpty() ? null : Collections.unmodifiableMap(new LinkedHashMap<>(CHANNELS));
    }
}
