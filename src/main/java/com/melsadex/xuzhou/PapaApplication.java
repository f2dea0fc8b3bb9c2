/*
 * onCreate(Application) does the app-wide setup. It initialises the Universal Image Loader
 * singleton, hands the application to FileUtils and creates the image and hardware folders. It
 * then stores the application context and sets BleUtils.balanceCardType to 2. Last, it fills the
 * public static bleUtils field, which activities use for every Bluetooth call. That field,
 * BASE_PATH, HARDWARE_PATH and getmContext() hold nothing useful until onCreate has run.
 */
package com.melsadex.xuzhou;

import android.app.Application;
import android.content.Context;

import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.imageloader.DisplayOpitionFactory;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xrz.leve.bluetooth.BleUtils;
import com.xrz.lib.service.FileUtils;

import java.io.File;

public class PapaApplication {

	/**
	 * Stays empty until initImgFile replaces it with the full image folder path.
	 */
	public static String BASE_PATH = "";

	public static final String IMG_PACKAGE = "papa";
	public static final String WATCHC_ZONE = "0516";  //区号

	public static String HARDWARE_PATH;
	public static String HARDWARE_NAME;
	public static BleUtils bleUtils;


	private static Context mContext;


	public static void onCreate(Application application) {

		// The image loader is configured first, so any image request made later in startup finds
		// ImageLoader already initialised.
		initImageLoader(application);
		FileUtils.mContext = application;
		initImgFile(application);

		mContext = application.getApplicationContext();
		BleUtils.balanceCardType = 2;
		L.i("null == bleUtils.getInstance():"+(null == BleUtils.getInstance()));
		// An existing BleUtils instance is reused, so a second call keeps one shared Bluetooth
		// helper instead of building another.
		if (null == BleUtils.getInstance()) {
			bleUtils = new BleUtils(application);
		} else {
			bleUtils = BleUtils.getInstance();
		}
	}

	public static Context getmContext() {
		return mContext;
	}



	private static void initImgFile(Application application) {
		// For example, if getSDPath returns "/storage/x", BASE_PATH becomes "/storage/x/papa".
		// mkdirs also creates any missing parent folders.
		BASE_PATH = CommonMethod.getSDPath(application) + File.separator + IMG_PACKAGE;
		File file = new File(BASE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		HARDWARE_PATH = CommonMethod.getSDPath(application) + File.separator + "btlinker_w";
		File hardware = new File(HARDWARE_PATH);
		if (!hardware.exists()) {
			hardware.mkdirs();
		}

		HARDWARE_NAME = "xju.zip";

	}

	private static void initImageLoader(Application application){
		DisplayImageOptions displayOption = DisplayOpitionFactory.sDefaultDisplayOption;

		// A weak-reference memory cache lets the garbage collector drop bitmaps that nothing
		// references. Denying multiple sizes keeps at most one decoded size of each image in
		// memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
				.defaultDisplayImageOptions(displayOption)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.build();
		ImageLoader.getInstance().init(config);

	}
}
