// Stand-in for the ad SDK's impression callback.
package com.cmcm.ads.api;

public interface ImpressionListener {
    void onImpression();
}
