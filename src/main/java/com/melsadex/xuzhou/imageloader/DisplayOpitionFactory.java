/*
 * Holds two shared Universal Image Loader option sets, built once when the class loads and read
 * through public static fields. Both cache in memory and on disk, wait 100 ms before loading,
 * decode as RGB_565 and subsample by an integer factor.
 */
package com.melsadex.xuzhou.imageloader;

import android.graphics.Bitmap;

import com.melsadex.xuzhou.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 创建相应的DisplayOption用于不同场景的缓存显示配置
 *
 */
public class DisplayOpitionFactory {

	/**
	 * Resets the target view before loading so a reused view does not keep its old image; this set
	 * defines no placeholder images.
	 */
	public static DisplayImageOptions sDefaultDisplayOption = new DisplayImageOptions.Builder()
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
			.delayBeforeLoading(100)// int delayInMillis为你设置的下载前的延迟时间
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的显示缩放类型
			.build();

	/**
	 * Shows defaulthead while loading, for an empty URI and on failure, so an avatar slot is never
	 * left blank.
	 */
	public static DisplayImageOptions sHeaderDisplayOption = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.showImageOnLoading(R.mipmap.defaulthead)
			.showImageForEmptyUri(R.mipmap.defaulthead).showImageOnFail(R.mipmap.defaulthead)
			.delayBeforeLoading(100)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的显示缩放类型
			.build();
}
