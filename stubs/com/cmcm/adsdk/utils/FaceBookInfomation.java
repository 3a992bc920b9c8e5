// Stand-in for the ad SDK's Facebook report helper: the ad's fields as JSON, and the package its shows are reported under.
package com.cmcm.adsdk.utils;

import com.facebook.ads.NativeAd;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookInfomation {
    public static String getRawJson(int type, NativeAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            if (ad != null) {
                json.put("title", ad.getAdTitle());
                json.put("body", ad.getAdBody());
                json.put("cta", ad.getAdCallToAction());
            }
        } catch (JSONException e) {
            // a String or int value is always accepted
        }
        return json.toString();
    }

    public static String getFBReportPkg(String placementKey) {
        return placementKey == null || placementKey.isEmpty() ? "com.facebook.ad" : "com.facebook.ad." + placementKey;
    }
}
