/*
 * Builds display options and the one-time global setup for Universal Image Loader. initImageLoader
 * must run before ImageLoader.getInstance() loads any image, and it installs the single-argument
 * options as the default.
 */
package com.torbelor.bfipark.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

public class ImageLoaderConfig {

	public static DisplayImageOptions getDisplayImageOptions(boolean canLoadOnRopw) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		
		// RGB_565 stores 2 bytes per pixel with no alpha, so a 480x600 bitmap takes 480*600*2 =
		// 576,000 bytes.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		
		builder.cacheInMemory(true).cacheInMemory(true);
		return builder.build();
	}
	public static DisplayImageOptions getDisplayImageOptions(boolean canLoadOnRopw,int width) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		
		builder.cacheInMemory(true).cacheInMemory(true);
		// Adds a displayer that rescales each loaded bitmap to the given width before showing it.
		builder.displayer(new SimpleBitmapDispalyer(width));
		return builder.build();
	}

	public static void initImageLoader(Context context) {
		DisplayImageOptions option = getDisplayImageOptions(true);

		// Memory cache capped at 4 * 1024 * 1024 = 4,194,304 bytes with frequency-based eviction;
		// disk cache of 50 MB with MD5-named files under BIpark/cache/image on external storage.
		// Ten threads run below normal priority, and the LIFO queue loads the newest requests
		// first. Timeouts are 5,000 ms to connect and 30,000 ms to read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 600)
				.discCacheExtraOptions(480, 600, Bitmap.CompressFormat.PNG, 75, null)
				.threadPoolSize(10)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
				.memoryCacheSize(4 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCache(new UnlimitedDiscCache(new File(Environment.getExternalStorageDirectory().getAbsolutePath() +File.separator+ "BIpark"+File.separator+"cache"+File.separator+"image"+File.separator)))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.defaultDisplayImageOptions(
						DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs()
				.defaultDisplayImageOptions(option)
				.build();
		ImageLoader.getInstance().init(config);
	
	}
}
