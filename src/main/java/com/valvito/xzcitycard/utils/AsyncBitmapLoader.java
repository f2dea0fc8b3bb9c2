/*
 * Loads images for ImageViews through three tiers: an in-memory MemoryCache, then a file under the
 * current photo path, then an HTTP download that is written back to that path. drawPicture sets
 * the photo path and tags the view with the URI. loadImg then answers from memory at once, or
 * submits getBitmap to a shared five-thread pool. A Handler created on the calling thread delivers
 * the pool's result to the callback. The drawPicture callback sets the bitmap only if the view's
 * tag still equals the URI. The class also reads EXIF orientation and can rewrite a local photo
 * rotated upright.
 */
package com.valvito.xzcitycard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.jalriro.log.L;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncBitmapLoader {
	/**
	 * Quality passed to compress; PNG output ignores it, while the JPEG rewrite in saveImage2Roate
	 * uses it.
	 */
	private static final int PHOTO_QUALITY = 100;
	private static final String TAG = "AsyncBitmapLoader";
	private static final int THREAD_NUMBER = 5;
	/**
	 * Lazily created single instance; mPhotoPath lives on it, so each drawPicture call changes the
	 * directory for all later file reads and writes.
	 */
	private static AsyncBitmapLoader sAsyncBitmapLoader = null;
	private static ExecutorService sExcutorService = Executors
			.newFixedThreadPool(THREAD_NUMBER);
	private MemoryCache memoryCache = new MemoryCache();
	private MessageDigest mDigest;
	private String mPhotoPath;

	private AsyncBitmapLoader() {
		try {
			// Construction fails with a RuntimeException if the platform offers no MD5.
			mDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("No MD5 algorithm.");
		}
	}

	public static AsyncBitmapLoader getInstance() {
		if (sAsyncBitmapLoader == null) {
			synchronized (AsyncBitmapLoader.class) {
				sAsyncBitmapLoader = new AsyncBitmapLoader();
			}
		}
		return sAsyncBitmapLoader;
	}

	/**
	 * Returns the cached bitmap after passing it to the callback, or null. On a miss with
	 * isLoadOnlyFromCache false, the bitmap arrives later through the callback, as null if every
	 * tier failed. On a hit the callback is invoked without a null check, so it must be non-null.
	 */
	public Bitmap loadImg(final String faceurl, final ImageView iv,
                          final ImageLoaderCallback imageLoaderCallback, final String tag,
                          boolean isLoadOnlyFromCache) {
		// 锁住Memory缓存
		synchronized (this) {
			Bitmap bitmap = memoryCache.get(faceurl);
			if (bitmap != null) {
				imageLoaderCallback.refresh(iv, bitmap, tag);
				return bitmap;
			}
		}
		if (!isLoadOnlyFromCache) {
			// A no-argument Handler binds to the current thread's Looper, so this path must be
			// called from a Looper thread, normally the UI thread, where handleMessage then runs.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					Bitmap bm = (Bitmap) msg.obj;
					if (imageLoaderCallback != null) {
						imageLoaderCallback.refresh(iv, bm, tag);
					}
				}
			};

			sExcutorService.submit(new Runnable() {
				@Override
				public void run() {
					final Bitmap bms = getBitmap(faceurl);
					// The result is cached before notifying, so a later loadImg for the same URL
					// can be answered from memory.
					memoryCache.put(faceurl, bms);
					Message msg = handler.obtainMessage(0, bms);
					handler.sendMessage(msg);
				}
			});
		}
		return null;
	}

	private Bitmap lookupFile(String faceurl) {
		Bitmap bm = null;
		FileInputStream fis = null;
		// getSDPath yields mPhotoPath only while external storage is mounted, so an unset path and
		// an unmounted card both take the warning branch.
		if (TextUtils.isEmpty(getSDPath())) {
			L.w(TAG, "SDcard no exists!");
		} else {
			try {
				if (faceurl.lastIndexOf("/") >= 0) {
					String fileName = faceurl
							.substring(faceurl.lastIndexOf("/"));
					File file = new File(getSDPath() + fileName);
					if (file.isFile() && file.exists()) {
						fis = new FileInputStream(file);
					}
					bm = BitmapFactory.decodeStream(fis);
				}
			} catch (FileNotFoundException e) {
				L.e(TAG, "file no exists");
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						L.e(TAG, "Could not close file.");
						e.printStackTrace();
					}
				}
			}
		}

		return bm;
	}

	/**
	 * Saves the bitmap as PNG under the URL's last segment, the same file name lookupFile reads,
	 * creating the directory and the file when absent. I/O errors are logged and not rethrown.
	 */
	private void writeFile(String faceurl, Bitmap bitmap, int quality) {
		ByteArrayOutputStream baos = null;
		FileOutputStream fos = null;
		// A failed download arrives here as null and is not written.
		if (bitmap == null) {
			L.w(TAG, "Can't write file. Bitmap is null.");
			return;
		}
		if (TextUtils.isEmpty(getSDPath())) {
			L.w(TAG, "SDcard no exists!");
		} else {
			try {
				File dirTemp = new File(getSDPath());
				if (!dirTemp.exists()) {
					dirTemp.mkdirs();
				}
				String fileName = faceurl
						.substring(faceurl.lastIndexOf("/"));
				if (TextUtils.isEmpty(mPhotoPath)) {
					mPhotoPath = getSDPath() + "/images";
				}
				String filePath = mPhotoPath + fileName;
				File file = new File(filePath);

				if (!file.exists()) {
					file.createNewFile();
				}
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);// 把位图的压缩信息写入到字节数组输出流中
				byte[] byrr = baos.toByteArray();
				fos = new FileOutputStream(file);
				BufferedOutputStream bf = new BufferedOutputStream(fos);
				bf.write(byrr);
				baos.close();
				bf.close();
				fos.flush();
				fos.close();

				L.d(TAG, "Writing file: " + faceurl);
			} catch (IOException e) {
				L.e(TAG, e.getMessage());
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						L.e(TAG, "Could not close file.");
						e.printStackTrace();
					}
				}
				if (baos != null) {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						L.e(TAG, "Could not close file.");
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Blocking and public; loadImg runs it on a pool thread. A file hit is copied into memory.
	 * Otherwise the image is downloaded, decoded and saved. Malformed URLs and I/O failures are
	 * printed, and null is returned.
	 */
	public Bitmap getBitmap(String faceurl) {
		Bitmap bm = null;
		// 先从缓存目录中寻找
		bm = lookupFile(faceurl);
		if (bm != null) {
			synchronized (this) {
				memoryCache.put(faceurl, bm);
			}
		} else {
			// 然后访问网络
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				URL url = new URL(faceurl);
				conn = (HttpURLConnection) url
						.openConnection();
				is = conn.getInputStream();
				// A response that doesn't decode as an image yields null, which writeFile then
				// skips.
				bm = BitmapFactory.decodeStream(is);
				// 把网络下载下来的图片写到sd卡
				writeFile(faceurl, bm, PHOTO_QUALITY);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return bm;
	}

	/**
	 * Returns the configured mPhotoPath rather than the storage root, or null when external
	 * storage isn't mounted.
	 */
	public String getSDPath() {
		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = mPhotoPath;
		}
		return sdDir;
	}

	public void drawPicture(String uri, final ImageView sitePhotoImageView,
                            String imagePath, boolean isLoadOnlyFromCache) {
		// Tagging the view first lets the callback discard a result for a URI the view no longer
		// shows, for example after a list row is rebound.
		sitePhotoImageView.setTag(uri);

		// Sets the shared directory used by every later file lookup and write, not just this load.
		mPhotoPath = imagePath;
		loadImg(uri, sitePhotoImageView, new ImageLoaderCallback() {
			public void refresh(ImageView iv, Bitmap bitmap, String tag) {
				if (!TextUtils.isEmpty(tag) && tag.equals(iv.getTag())
						&& bitmap != null) {
					sitePhotoImageView.setImageBitmap(bitmap);
				}
			}
		}, uri, isLoadOnlyFromCache);
	}

	/**
	 * 图片异步加载的回调接口
	 */
	public static interface ImageLoaderCallback {
		void refresh(ImageView iv, Bitmap bitmap, String uri);
	}

	/**
	 * Maps the EXIF orientation to 0, 90, 180 or 270 degrees. Flipped or transposed orientations,
	 * a missing tag, or an unreadable file all give 0.
	 */
	public int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Only decodes through ImageUtils; no EXIF rotation is applied here.
	 */
	public Bitmap setImage2Roate(Context context, String imgpath) {
		return ImageUtils.getBitmapFromPath(imgpath);
	}

	/**
	 * Reads the EXIF degree from the original file before decoding, since the file is overwritten
	 * later. Rotates the decoded bitmap, writes it back to the same path as JPEG at quality 100,
	 * then recycles it.
	 */
	public void saveImage2Roate(Context context, String imgpath) {
		Bitmap bitmap = null;
		int degree = readPictureDegree(imgpath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2; // width，hight设为原来的二分之一
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = false;
		options.inTempStorage = new byte[12 * 1024];
		try {
			bitmap = ImageUtils.getBitmapFromPath(imgpath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An undecodable path leaves the file untouched.
		if (bitmap == null) {
			return;
		}
		bitmap = rotaingImageView(degree, bitmap);

		BufferedOutputStream bos = null;
		try {
			File file = new File(imgpath);
			bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_QUALITY, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The rotated bitmap is not returned, so it is recycled once written.
		if (bitmap != null) {
			bitmap.recycle();
			System.gc();
			System.gc();
			System.gc();
		}
	}

	/**
	 * Returns a new bitmap rotated by the given number of degrees. createBitmap recomputes the
	 * bounds, so a 400x300 image rotated by 90 or 270 becomes 300x400. The filter flag smooths the
	 * resampling.
	 */
	public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// 图片旋转的角度
		matrix.setRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
}
