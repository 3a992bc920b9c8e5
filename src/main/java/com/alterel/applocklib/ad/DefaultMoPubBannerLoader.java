package com.alterel.applocklib.ad;

import com.alterel.applocklib.interfaces.IMoPubBannerLoader;

/**
 * The banner loader of ads that have no MoPub banner.
 */
class DefaultMoPubBannerLoader implements IMoPubBannerLoader {
}
