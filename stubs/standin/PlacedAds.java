/*
 * Stand-in, not the real thing: the ad store behind every ad SDK stand-in in stubs/. The host (the
 * example, a test) places an ad of a kind under a unit id; a load for that kind and id gives it,
 * any other load fails with the SDK's no-fill code.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public final class PlacedAds {

    public interface Listener<T> {
        void onLoad(T ad);

        void onError(int code, String message);
    }

    private final Map<String, Object> ads = new HashMap<>();
    private final int noFillCode;

    public PlacedAds(int noFillCode) {
        this.noFillCode = noFillCode;
    }

    /**
     * The host's part: kind is "splash", "banner", "feed", "feed1", "fs", "draw" or "express".
     */
    public void place(String kind, String unitId, Object ad) {
        ads.put(kind + "/" + unitId, ad);
    }

    public <T> void load(String kind, String unitId, Class<T> type, Listener<T> listener) {
        Object ad = ads.get(kind + "/" + unitId);
        if (type.isInstance(ad)) {
            listener.onLoad(type.cast(ad));
        } else {
            listener.onError(noFillCode, "no fill: no " + kind + " ad for unit " + unitId);
        }
    }
}
