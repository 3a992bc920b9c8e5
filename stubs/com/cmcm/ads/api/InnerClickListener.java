// Stand-in for the ad SDK's inner click listener (a type only here).
package com.cmcm.ads.api;

public interface InnerClickListener {
}
