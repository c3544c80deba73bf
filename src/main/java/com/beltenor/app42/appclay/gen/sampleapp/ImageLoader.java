package com.beltenor.app42.appclay.gen.sampleapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.beltenor.app42.appclay.gen.app1435.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from http or file urls off the main thread, scaled down to about the given size
 * and kept in memory.
 */
public class ImageLoader {

	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int size;

	public ImageLoader(Context context, int size) {
		this.size = size;
	}

	/**
	 * Shows the default icon until the image is loaded. A recycled view may be asked for another
	 * url meanwhile, so the image is set only while the view's tag still holds its url.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.sample_app_icon);
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = decode(url);
				if (loaded == null)
					return;
				cache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap decode(String url) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = new URL(url).openStream();
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int scale = 1;
			while (options.outWidth / scale / 2 >= size && options.outHeight / scale / 2 >= size)
				scale *= 2;
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
