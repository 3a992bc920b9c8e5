// Stand-in for Facebook Audience Network's impression callback.
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
