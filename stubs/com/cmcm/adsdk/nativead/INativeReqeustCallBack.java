// Stand-in for the ad SDK's request callback (a type only here).
package com.cmcm.adsdk.nativead;

public interface INativeReqeustCallBack {
}
