/*
 * Keeps one shared, byte-sized cache of decoded asset photos, reached only through getInstance.
 * getDrawable answers from the cache, or queues a decode on a background thread whose result is
 * cached and then posted to the main thread for the request to place. A null return therefore
 * means the photo arrives later through the request, or never if the asset cannot be read.
 */
package com.mivorio.dev518376.app530739;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The image cache for the photos in the assets: a cached photo is returned at once; any other is
 * decoded off the main thread, cached, and handed to its ImageLoadRequest on the main thread.
 */
public final class CaptionHelper
{
	private static CaptionHelper instance;

	private final Context context;
	private final LruCache<String, BitmapDrawable> cache;
	/**
	 * There is only one thread, so queued decodes run one at a time, in the order they were
	 * requested.
	 */
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private CaptionHelper(Context context)
	{
		this.context = context;
		// An eighth of the heap, counted in kilobytes.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8))
		{
			// Counts each entry in kilobytes to match the limit. For example, a 1000 x 800
			// ARGB_8888 bitmap is 3,200,000 bytes, which is 3125 of these units.
			@Override
			protected int sizeOf(String path, BitmapDrawable drawable)
			{
				return drawable.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized CaptionHelper getInstance(Context context)
	{
		// Keeps the application context, so the singleton holds no screen alive.
		if (instance == null)
			instance = new CaptionHelper(context.getApplicationContext());
		return instance;
	}

	public BitmapDrawable getDrawable(final String path, final ImageLoadRequest request)
	{
		BitmapDrawable cached = cache.get(path);
		if (cached != null)
			return cached;
		// Two calls for the same uncached path each queue a decode; the later put replaces the
		// earlier entry.
		loader.execute(() -> {
			try (InputStream in = context.getAssets().open(path))
			{
				final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
				cache.put(path, drawable);
				// Views may only be changed on the main thread, so the delivery is posted there.
				mainHandler.post(() -> request.deliver(drawable));
			}
			catch (IOException e)
			{
				// An unreadable asset is only logged: the request is never delivered, and its view
				// keeps its tag.
				Log.w("CaptionHelper", "Cannot read " + path, e);
			}
		});
		return null;
	}
}
