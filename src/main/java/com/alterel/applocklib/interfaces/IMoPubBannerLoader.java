package com.alterel.applocklib.interfaces;

/**
 * Loads a MoPub banner for an ad.
 */
public interface IMoPubBannerLoader {
}
