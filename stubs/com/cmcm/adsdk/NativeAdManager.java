// Stand-in for the ad SDK's ad loader: loads the ads of its unit id from the JSON inventory file that the system property
// cmads.inventory names ({"unitId": [{"network": "fb"|"ab"|"yh"|"cm", "title", "body", "cover", "icon", "cta", ...}]}),
// each entry once, wrapped in the matching CMNativeAd over the network's stand-in ad; with no inventory it loads none.
package com.cmcm.adsdk;

import android.content.Context;
import android.util.Log;

import com.alterel.ui.app.market.MarketAd;
import com.cmcm.ads.api.ImpressionListener;
import com.cmcm.ads.core.NativeAd;
import com.cmcm.ads.core.NativeAdListener;
import com.cmcm.adsdk.nativead.AdmobNativeAd;
import com.cmcm.adsdk.nativead.CMNativeAd;
import com.cmcm.adsdk.nativead.FacebookNativeAd;
import com.cmcm.adsdk.nativead.FlurryNativeAd;
import com.cmcm.adsdk.nativead.PicksNativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NativeAdManager {
    public static final int ERROR_NO_FILL = 10001;
    private final Context context;
    private final String unitId;
    private final Queue<NativeAd> loadedAds = new ConcurrentLinkedQueue<NativeAd>();
    private NativeAdListener listener;
    private int inventoryUsed = 0;

    public NativeAdManager(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void preloadAd() {
        synchronized (this) {
            JSONArray entries = readInventory();
            for (; entries != null && inventoryUsed < entries.length(); inventoryUsed++) {
                CMNativeAd ad = createAd(entries.optJSONObject(inventoryUsed));
                if (ad != null) {
                    ad.setImpressionListener(new DisplayNotifier(ad));
                    loadedAds.add(ad);
                }
            }
        }
        if (listener != null) {
            if (loadedAds.isEmpty()) {
                listener.onAdFailed(ERROR_NO_FILL);
            } else {
                listener.fillCache();
            }
        }
    }

    public NativeAd getAd() {
        return loadedAds.poll();
    }

    private JSONArray readInventory() {
        String path = System.getProperty("cmads.inventory");
        if (path == null || unitId == null || !new File(path).isFile()) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return new JSONObject(json).optJSONArray(unitId);
        } catch (Exception e) {
            Log.w("NativeAdManager", "unreadable inventory " + path, e);
            return null;
        }
    }

    private CMNativeAd createAd(JSONObject e) {
        if (e == null) {
            return null;
        }
        String network = e.optString("network");
        String title = e.optString("title", null);
        String body = e.optString("body", null);
        String cover = e.optString("cover", null);
        String icon = e.optString("icon", null);
        String cta = e.optString("cta", null);
        double rating = e.optDouble("rating", 0);
        if ("fb".equals(network)) {
            return new FacebookNativeAd(unitId, unitId + "-" + inventoryUsed, e.optString("placement", ""),
                    new com.facebook.ads.NativeAd(title, body, cover, icon, e.optString("social", null), cta, rating));
        } else if ("ab".equals(network)) {
            java.util.List<com.google.android.gms.ads.formats.NativeAd.Image> images = cover == null ? null
                    : Collections.singletonList(new com.google.android.gms.ads.formats.NativeAd.Image(cover));
            com.google.android.gms.ads.formats.NativeAd.Image iconImage = icon == null ? null
                    : new com.google.android.gms.ads.formats.NativeAd.Image(icon);
            com.google.android.gms.ads.formats.NativeAd ad = "content".equals(e.optString("kind"))
                    ? new NativeContentAd(title, body, cta, images, iconImage)
                    : new NativeAppInstallAd(title, body, cta, images, iconImage, rating);
            return new AdmobNativeAd(ad, unitId, null);
        } else if ("yh".equals(network)) {
            Map<String, String> assets = new HashMap<String, String>();
            assets.put("headline", title);
            assets.put("summary", body);
            assets.put("secHqImage", cover);
            assets.put("secImage", icon);
            assets.put("callToAction", cta);
            assets.put("appRating", rating > 0 ? String.valueOf(rating) : null);
            assets.put("appCategory", e.optString("category", null));
            return new FlurryNativeAd(new FlurryAdNative(assets));
        } else if ("cm".equals(network)) {
            return new PicksNativeAd(context, unitId, new MarketAd(title, body, cover, e.optString("pkg", null)), null);
        }
        Log.w("NativeAdManager", "unknown network " + network);
        return null;
    }

    /** Tells the listener that an ad was displayed, when its network logs the impression. */
    private class DisplayNotifier implements ImpressionListener {
        private final NativeAd ad;

        DisplayNotifier(NativeAd ad) {
            this.ad = ad;
        }

        @Override
        public void onImpression() {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        }
    }
}
