/*
 * Stand-in, not the real thing: the ad store behind every ad SDK stand-in in stubs/. The host (the
 * example, a test) places ads of a kind under a unit id; each load for that kind and id takes the
 * oldest one left, so a placed ad is served once, and any other load fails with the SDK's no-fill code.
 */
package standin;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class PlacedAds {

    public interface Listener<T> {
        void onLoad(T ad);

        void onError(int code, String message);
    }

    private final Map<String, Deque<Object>> ads = new HashMap<>();
    private final int noFillCode;

    public PlacedAds(int noFillCode) {
        this.noFillCode = noFillCode;
    }

    /**
     * The host's part: kind is "splash", "banner", "feed", "feed1", "fs", "draw" or "express".
     */
    public void place(String kind, String unitId, Object ad) {
        ads.computeIfAbsent(kind + "/" + unitId, key -> new ArrayDeque<>()).add(ad);
    }

    public <T> void load(String kind, String unitId, Class<T> type, Listener<T> listener) {
        Deque<Object> placed = ads.get(kind + "/" + unitId);
        Object ad = placed == null ? null : placed.peek();
        if (type.isInstance(ad)) {
            placed.remove();
            listener.onLoad(type.cast(ad));
        } else {
            listener.onError(noFillCode, "no fill: no " + kind + " ad for unit " + unitId);
        }
    }
}
