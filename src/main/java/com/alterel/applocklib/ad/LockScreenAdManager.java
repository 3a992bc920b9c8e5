package com.alterel.applocklib.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockBridge;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.report.AdDisplayReport;
import com.alterel.applocklib.report.AdFetchReport;
import com.alterel.applocklib.ui.lockscreen.newsfeed.NewsFeedConfig;
import com.alterel.applocklib.utils.AppLockUtils;
import com.alterel.applocklib.utils.LogUtil;
import com.alterel.applocklib.utils.NetworkUtil;
import com.alterel.applocklib.utils.Singleton;
import com.alterel.cloudconfig.CloudConfigReader;
import com.cmcm.ads.core.NativeAd;
import com.cmcm.ads.core.NativeAdListener;
import com.cmcm.adsdk.NativeAdManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Serves native ads to the lock screen from two SDK managers, primary and secondary, of which
 * NewsFeedConfig picks the active one. The constructor attaches AdFillListener to the primary and
 * AdLoadListener to the secondary, then preloads the active one. fetchAds re-checks cloud config,
 * whether the lock is enabled, a post-upgrade waiting period and ad permission before preloading
 * again. AdLoadListener fills secondaryAds; getAd picks from the active network's list while
 * holding that list's lock, and falls back to the SDK directly when the list is empty. Each ad
 * returned raises a persisted display counter that isAdEnabled caps.
 */
public class LockScreenAdManager {
	/**
	 * Assigned in a later static block; static initializers run in textual order, all before
	 * getInstance can be called.
	 */
	private static Singleton<LockScreenAdManager> instanceHolder;
	public static DisplayImageOptions defaultImageOptions;

	static {
		// No loading placeholder; images are cached both in memory and on disk.
		defaultImageOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable)null).cacheInMemory(true).resetViewBeforeLoading(false).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions nativeAllocImageOptions;

	static {
		BitmapFactory.Options option = new BitmapFactory.Options();
		enableNativeAlloc(option);
		// Same caching as defaultImageOptions, plus decoding options passed through
		// enableNativeAlloc and a 50 ms fade-in.
		nativeAllocImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((Drawable) null).cacheInMemory(true)
				.decodingOptions(option)
                .resetViewBeforeLoading(false)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(50))
				.build();
	}

	/**
	 * Sets the public inNativeAlloc field by reflection when the platform has it; any exception
	 * leaves the options as they were.
	 */
	public static void enableNativeAlloc(BitmapFactory.Options option) {
		try {
			Field f = BitmapFactory.Options.class.getField("inNativeAlloc");
			f.setBoolean(option, true);
		} catch (Exception ex) {
			// field not available on this platform
		}
	}

	static {
		instanceHolder = new AdManagerFactory();
	}
	
	/**
	 * Refresh callback that AdLoadListener calls when an ad is displayed.
	 */
	AdRefreshListener adListener = null;

	NativeAdManager primaryAdManager = null;
	NativeAdManager secondaryAdManager = null;
	
	NativeAdWrapper currentAd = null;
	/**
	 * Each list is locked on itself, both in getAd and in AdLoadListener.fillCache.
	 */
	ArrayList<NativeAdWrapper> primaryAds = new ArrayList<NativeAdWrapper>();
	ArrayList<NativeAdWrapper> secondaryAds = new ArrayList<NativeAdWrapper>();

	private NativeAdListener secondaryListener = new AdLoadListener(
			this);
	
	private NativeAdListener primaryListener = new AdFillListener(this);

	/**
	 * Package-private, so instances come from AdManagerFactory; the unit ids depend on the app
	 * channel.
	 */
	LockScreenAdManager() {
		primaryAdManager = new com.cmcm.adsdk.NativeAdManager(
				AppLockLib.getContext(), getPrimaryAdUnitId());
		secondaryAdManager = new com.cmcm.adsdk.NativeAdManager(
				AppLockLib.getContext(), getSecondaryAdUnitId());
		
		primaryAdManager.setNativeAdListener(primaryListener);
		secondaryAdManager.setNativeAdListener(secondaryListener);
		// Only the active network preloads, and only if the lock is enabled and ads are allowed.
		if (AppLockPref.getIns().isAppLockEnabled() && LogUtil.isAdAllowed()) {
			if (isPrimaryNetwork()) {
				primaryAdManager.preloadAd();
			} else {
				secondaryAdManager.preloadAd();
			}
		}
	}
	
	public void setAdListener(AdRefreshListener l) {
		adListener = l;
	}

	public static LockScreenAdManager getInstance() {
		return instanceHolder.get();
	}

	public void fetchAds() {
		if (primaryAdManager == null || secondaryAdManager == null) {
			return;
		}

        // Refreshes config first, so that isAdEnabled reads the current switch and cap.
        CloudConfigReader.refresh();
        if (!isAdEnabled()) {
            return;
		}

        // do not fetch ad if applock is not enabled
		if (!AppLockPref.getIns().isAppLockEnabled()) {
			if (AppLockLog.VERBOSE)
				AppLockLog.log("NativeAdMgr", "AppLock not enabled, do not fetch");
			return;
		}

		// check after upgrade
		PackageInfo pi = AppLockBridge.getInstance().getPackageInfo(
				AppLockLib.getContext().getPackageName(), 0);
		// lastUpdateTime stays 0 on a fresh install (update time equals install time) or when
		// there is no package info, so protectTime stays 0 and the check below compares now < 0,
		// which is false.
		long lastUpdateTime = 0L;
		if (pi != null)
			if (pi.lastUpdateTime != pi.firstInstallTime)
				lastUpdateTime = pi.lastUpdateTime;

		long protectTime = 0L;
		// Hours come from cloud config, default 24, which is 86,400,000 ms.
		if (lastUpdateTime != 0L)
			protectTime = 1000 * 3600L
					* CloudConfigReader.getInt("ad_display",
							"ad_display_time_upgrade", 24);

		// For example, an update at time T with the default 24 hours blocks fetching until
		// T+86,400,000 ms.
		if (System.currentTimeMillis() < lastUpdateTime + protectTime) {
			if (AppLockLog.VERBOSE)
				AppLockLog.log("NativeAdMgr", "ad can not show in upgrade 24hrs");
			if (isPrimaryNetwork()) {
				if (NetworkUtil.isActive(AppLockLib.getContext())) {
					// The blocked fetch is reported only on the primary network and only while the
					// network is active.
					new AdDisplayReport().setSource((byte) 2).setAction((byte) 3).setReason((byte) 2).setResult((byte)0).report();
				}
			}
			return;
		}
		
		if (!LogUtil.isAdAllowed()) {
			if (AppLockLog.VERBOSE)
				AppLockLog.log("NativeAdMgr", "Not allowed to show ad");
			return;
		}
		
		// Also requires a non-empty locked-package list.
		if (TextUtils.isEmpty(AppLockPref.getIns().getApplockPackageList()) || !AppLockPref.getIns().isAppLockEnabled()) {
			return;
		}
		
		if (AppLockLog.VERBOSE)
			AppLockLog.log("NativeAdMgr", "Fetch Ad");
		
		new AdFetchReport().setName("").setType(
				AdFetchReport.TYPE_DEFAULT).setAction(AdFetchReport.ACTION_FETCH).report(7);
		
		if (isPrimaryNetwork()) {
			primaryAdManager.preloadAd();
		} else {
			secondaryAdManager.preloadAd();
		}

	}
	
	/**
	 * Returns null when ads are disabled or the cap is reached, without touching either list.
	 */
	public NativeAdWrapper getAd() {
		
		if (!isAdEnabled()) {
			return null;
		}
		
		NativeAdWrapper ad = null;
		if (isPrimaryNetwork()) {
			synchronized (primaryAds) {
				ad = pickValidAd(primaryAds);
			}
		} else {
			synchronized (secondaryAds) {
				ad = pickValidAd(secondaryAds);
			}
		}
		return ad;
	}

	/**
	 * Expired ads are purged first. The list is then sorted and its head taken. Any ad returned
	 * increments both the persisted display counter and that ad's own showCount.
	 */
	public NativeAdWrapper pickValidAd(List<NativeAdWrapper> ads) {
		if (ads == null) {
			return null;
		}
		
		// remove expired ads firstly
		purgeExpiredAds(ads);
		
		NativeAdWrapper ad = null;
		if (!ads.isEmpty()) {
			
			// sort the ads with their impression times
			Collections.sort(ads, new AdCardComparator(this));
			
			// get ad with smallest impression times
			ad = ads.get(0);
			
			if (ad != null && ad.isValid()) {
				if (AppLockLog.VERBOSE)
					Log.e("NativeAdMgr", "Get valid ad " + ad.getTitle());
				
				// increase ad display time
				int times = AppLockPref.getIns().getADDisplayTimes();
				times++;
				AppLockPref.getIns().setADDisplayTimes(times);
				
				currentAd = ad;
				ad.incrementShowCount();
				return ad;
			}
		} else {
			// With an empty list, one ad is pulled directly from the active SDK manager; it is
			// wrapped but not added to the list.
			Log.e("NativeAdMgr", "getAd empaty ");
			NativeAd nativeAd = null;
			if (isPrimaryNetwork()) {
				if (primaryAdManager != null)
					nativeAd = primaryAdManager.getAd();
			} else {
				if (secondaryAdManager != null)
					nativeAd = secondaryAdManager.getAd();
			}
			if (nativeAd != null) {
				ad = new NativeAdWrapper(nativeAd);
				if (ad.isValid()) {
					if (AppLockLog.VERBOSE)
						Log.e("NativeAdMgr", "Get valid ad " + ad.getTitle());
					AppLockPref.getIns().setADDisplayTimes(AppLockPref.getIns().getADDisplayTimes() + 1);
					currentAd = ad;
					ad.incrementShowCount();
					return ad;
				}
			}
		}
		// Reached when the head is invalid or the SDK gave no valid ad.
		return null;
	}
	
	private void purgeExpiredAds(Collection<NativeAdWrapper> ads) {
		removeExpiredAds(ads);
	}

	/**
	 * Removes through the iterator so that the list can shrink while it is being traversed.
	 */
	private void removeExpiredAds(Collection<NativeAdWrapper> ads) {
		if (ads != null) {
			Iterator<NativeAdWrapper> it = ads.iterator();
			while (it.hasNext()) {
				NativeAdWrapper ad = it.next();
				if (!ad.isValid()) {
					if (AppLockLog.VERBOSE)
						AppLockLog.log("NativeAdMgr", "Ad " + ad.getTitle() + " expired");
					it.remove();
				}
			}
		}
	}
	
	/**
	 * Maps the app channel to a placement id; any unlisted or null channel gives "1080".
	 */
	public static String getAdPlacementId(Context context) {
		String channelId = AppLockUtils.getChannel(context);
		if ("5001".equalsIgnoreCase(channelId)) {
			return "1070";
		} else if ("5006".equalsIgnoreCase(channelId)) {
			return "1166";
		} else if ("5011".equalsIgnoreCase(channelId)) {
			return "1106";
		} else if ("5012".equalsIgnoreCase(channelId)) {
			return "1119";
		} else if ("5013".equalsIgnoreCase(channelId)) {
			return "1120";
		} else if ("5016".equalsIgnoreCase(channelId)) {
			return "1141";
		} else if ("5010".equalsIgnoreCase(channelId)) {
			return "1167";
		} else if ("5021".equalsIgnoreCase(channelId)) {
			return "1169";
		} else if ("5020".equalsIgnoreCase(channelId)) {
			return "1168";
		} else if ("5050".equals(channelId)) {
            return "1312";
        } else {
			return "1080";
		}
	}
	
	/**
	 * Each pair is ordered [secondary, primary], which getPrimaryAdUnitId and getSecondaryAdUnitId
	 * rely on; a null context gives null.
	 */
	public static String[] getAdUnitIds(Context context) {
		if (context == null) {
			return null;
		}
		
		String platformName = AppLockUtils.getChannel(context);
		if ("5001".equalsIgnoreCase(platformName)) {
			return new String[]{"1070100"/*secondary*/, "1070101"/*primary*/};
		} else if ("5006".equalsIgnoreCase(platformName)) {
			return new String[]{"1166101"/*secondary*/, "1166100"/*primary*/};
		} else if ("5011".equalsIgnoreCase(platformName)) {
			return new String[]{"1106101"/*secondary*/, "1106100"/*primary*/};
		} else if ("5012".equalsIgnoreCase(platformName)) {
			return new String[]{"1119100"/*secondary*/, "1119101"/*primary*/};
		} else if ("5013".equalsIgnoreCase(platformName)) {
			return new String[]{"1120101"/*secondary*/, "1120100"/*primary*/};
		} else if ("5016".equalsIgnoreCase(platformName)) {
			return new String[]{"1141100"/*secondary*/, "1141101"/*primary*/};
		} else if ("5010".equalsIgnoreCase(platformName)) {
			return new String[]{"1167101"/*secondary*/, "1167100"/*primary*/};
		} else if ("5021".equalsIgnoreCase(platformName)) {
			return new String[]{"1169101"/*secondary*/, "1169100"/*primary*/};
		} else if ("5020".equalsIgnoreCase(platformName)) {
			return new String[]{"1168101"/*secondary*/, "1168100"/*primary*/};
		} else if ("5050".equals(platformName)){
            return new String[] {"1312101"/*secondary*/, "1312100"/*primary*/};
        } else {
			return new String[]{"1080101"/*secondary*/, "1080100"/*primary*/};
		}
	}
	
	public String getPrimaryAdUnitId() {
		String[] unitIds = getAdUnitIds(AppLockLib.getContext());
		// Index 1 is the primary id; a null or short array gives null.
		return (unitIds != null) && (unitIds.length > 1) ? unitIds[1] : null;
	}

	public String getSecondaryAdUnitId() {
		String[] unitIds = getAdUnitIds(AppLockLib.getContext());
		// Index 0 is the secondary id.
		return (unitIds != null) && (unitIds.length > 1) ? unitIds[0] : null;
	}

	// primary/secondary response judgement
	public static boolean isPrimaryNetwork() {
		// Delegates to NewsFeedConfig; the constructor, fetchAds and getAd each ask again, so a
		// change in config switches which manager and list they use.
		return NewsFeedConfig.isPrimaryAdNetwork();
	}
	
	public static boolean isAdEnabled() {
		// A missing switch counts as off.
		if (!CloudConfigReader.getBoolean("newsfeed", "newsfeed_ad_switch", false)) {
			if (AppLockLog.VERBOSE)
				AppLockLog.log("NativeAdMgr", "AD switch is off");
			return false;
		}
		// default value is 30
        int maxTime = CloudConfigReader.getInt("ad_display", "ad_display_max_count", 30);
        // With the default cap of 30, the 30th ad handed out by pickValidAd turns ads off until
        // the stored counter drops.
        if (AppLockPref.getIns().getADDisplayTimes() >= maxTime) {
			if (AppLockLog.VERBOSE)
				AppLockLog.log("NativeAdMgr", "AD display time has arrive max times");
        	return false;
        }
			
		return true;
	}
}
