/*
 * Robolectric tests for several small app classes, each test standing alone. The asset provider is
 * reached only through the application's ContentResolver. ColorFilterImageTarget gets a real Glide
 * load and then a recording drawable. ClearingTarget is handed to Glide so that its request lands
 * in a RequestHolder, and a counting ObjectPool subclass exposes creation and recycling. The only
 * shared state is InterstitialHelperBase's static fields, which smallParts sets itself.
 */
package com.mivorio.dev518376.app530739;

import static com.mivorio.dev518376.app530739.GalleryTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PartsTest
{
	/**
	 * Content URI whose path after the authority mirrors the asset folder, so a name appended here
	 * and the same relative asset path name the same file.
	 */
	static final String ASSET = "content://com.mivorio.dev518376.app530739.provider.FileAssetProvider/Gallery73075/gallery_0/";

	@Test
	public void assetProviderDescribesAndOpensAssets() throws Exception
	{
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri beach = Uri.parse(ASSET + "beach.jpg");
		byte[] bytes = asset("Gallery73075/gallery_0/beach.jpg");
		try (Cursor row = resolver.query(beach, null, null, null, null))
		{
			assertTrue(row.moveToFirst());
			assertEquals("beach.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
			assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
			// The _data column is expected to hold the bare file name, not a path.
			assertEquals("beach.jpg", row.getString(row.getColumnIndex("_data")));
		}
		try (InputStream in = resolver.openTypedAssetFileDescriptor(beach, "image/*", null).createInputStream())
		{
			assertArrayEquals(bytes, in.readAllBytes());
		}
		assertEquals("image/jpeg", resolver.getType(beach));
		// Writes are refused by returning null or zero, not by throwing, so these calls must
		// complete.
		assertNull(resolver.insert(beach, null));
		assertEquals(0, resolver.update(beach, null, null, null));
		assertEquals(0, resolver.delete(beach, null, null));
	}

	@Test
	public void assetProviderReportsAMissingAsset()
	{
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri missing = Uri.parse(ASSET + "missing.jpg");
		try (Cursor row = resolver.query(missing, null, null, null, null))
		{
			// A missing asset still yields a cursor, since a null one would fail on this line, but
			// it has no SIZE column, so the index is -1.
			assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
		}
		FileNotFoundException e = assertThrows(FileNotFoundException.class, () -> resolver.openAssetFileDescriptor(missing, "r"));
		assertEquals("Unable to open " + missing, e.getMessage());
	}

	/**
	 * Records start and stop calls in order, showing how the target drives animation through
	 * lifecycle calls.
	 */
	static class AnimatedDrawable extends GlideBitmapDrawable
	{
		final List<String> calls = new ArrayList<>();

		AnimatedDrawable()
		{
			super(null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void start()
		{
			calls.add("start");
		}

		@Override
		public void stop()
		{
			calls.add("stop");
		}
	}

	/**
	 * Draws the drawable alone into a bitmap of the view's 100 by 100 size and reads pixel (2, 2).
	 * With no view involved, only a filter set on the drawable itself can change the colour read.
	 */
	static int cornerOf(Drawable drawable)
	{
		Bitmap canvas = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 100, 100);
		drawable.draw(new Canvas(canvas));
		return canvas.getPixel(2, 2);
	}

	/**
	 * Native mode makes Canvas drawing produce real pixels, which getPixel in cornerOf needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void colorFilterTargetShowsTheGlidePhotoFilteredInArgb8888() throws Exception
	{
		Activity activity = Robolectric.setupActivity(Gallery73075.class);
		ImageView view = new ImageView(activity);
		activity.setContentView(view, new FrameLayout.LayoutParams(100, 100));
		view.layout(0, 0, 100, 100);
		ColorMatrix grey = new ColorMatrix();
		grey.setSaturation(0);
		ColorFilterImageTarget target = new ColorFilterImageTarget(view, grey);
		// dontAnimate keeps Glide from wrapping the result in a crossfade, so the view holds the
		// GlideBitmapDrawable that the cast below needs.
		Glide.with(activity.getApplicationContext()).load(Uri.parse("file:///android_asset/Gallery73075/gallery_0/beach.jpg")).dontAnimate().into(target);
		waitFor(() -> view.getDrawable() instanceof GlideDrawable);
		GlideBitmapDrawable shown = (GlideBitmapDrawable) view.getDrawable();
		assertEquals(Bitmap.Config.ARGB_8888, shown.getBitmap().getConfig());
		// The corner is the photo's sand yellow: grey through the filter, yellow again without it.
		int corner = cornerOf(shown);
		assertTrue(Color.red(corner) == Color.green(corner) && Color.green(corner) == Color.blue(corner));
		// The identity matrix must reach the drawable already shown, since no new load follows.
		target.setColorMatrix(new ColorMatrix());
		corner = cornerOf((Drawable) view.getDrawable());
		assertTrue(Color.red(corner) > Color.blue(corner) + 64);

		AnimatedDrawable animated = new AnimatedDrawable();
		// The GlideAnimation argument is null. The expected list means onResourceReady starts the
		// drawable once, then onStop stops it and onStart restarts it.
		target.onResourceReady(animated, null);
		target.onStop();
		target.onStart();
		assertEquals(List.of("start", "stop", "start"), animated.calls);
	}

	@Test
	public void clearingTargetKeepsGlidesRequestInItsHolderAndRefusesToSize()
	{
		RequestHolder holder = new RequestHolder();
		ClearingTarget<GlideDrawable> target = new ClearingTarget<>(holder);
		int[] size = new int[2];
		// Before getSize throws, the callback must already have received Integer.MIN_VALUE for
		// both sides.
		assertThrows(IllegalArgumentException.class, () -> target.getSize((w, h) -> { size[0] = w; size[1] = h; }));
		assertArrayEquals(new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE }, size);
		// Glide gives the target its request before asking for a size, so the holder keeps the
		// request even though into fails on the refused size.
		assertThrows(RuntimeException.class, () -> Glide.with(RuntimeEnvironment.getApplication()).load("file:///android_asset/Gallery73075/gallery_0/hill.jpg").into(target));
		assertNotNull(holder.getRequest());
		assertSame(holder.getRequest(), target.getRequest());
	}

	static class Pool extends ObjectPool<StringBuilder>
	{
		int created;
		final List<StringBuilder> recycled = new ArrayList<>();

		Pool()
		{
			super(4, 8);
		}

		@Override
		protected StringBuilder[] newArray(int length)
		{
			return new StringBuilder[length];
		}

		@Override
		protected void recycle(StringBuilder element)
		{
			recycled.add(element);
		}

		@Override
		protected StringBuilder create()
		{
			created++;
			return new StringBuilder();
		}
	}

	@Test
	public void objectPoolReusesElementsInPlaceWrappedAndAfterGrowing()
	{
		Pool sequential = new Pool();
		sequential.ensureCapacity(4, 4);
		assertSame(sequential.get(2), sequential.get(2));
		assertNotSame(sequential.get(1), sequential.get(2));
		// Three gets on two positions create only two builders, so a repeated position reuses its
		// element.
		assertEquals(2, sequential.created);

		Pool wrapped = new Pool();
		wrapped.ensureCapacity(4, 100);
		StringBuilder five = wrapped.get(5);
		assertSame(five, wrapped.get(5));
		assertTrue(wrapped.recycled.isEmpty());
		// Position 9 takes the slot of 5: the element is recycled and handed on.
		assertSame(five, wrapped.get(9));
		// The recycled builder is the one handed back for 9, so a position taking over a slot
		// reuses its element rather than creating a new one.
		assertEquals(List.of(five), wrapped.recycled);
		StringBuilder two = wrapped.get(2);
		// Growing to 8 slots keeps 9 (now in slot 1) and 2 (slot 2).
		wrapped.ensureCapacity(6, 100);
		assertSame(five, wrapped.get(9));
		assertSame(two, wrapped.get(2));
		// Growing moves kept elements to their new slots without recycling or creating any: still
		// one recycled and two created.
		assertEquals(1, wrapped.recycled.size());
		assertEquals(2, wrapped.created);
	}

	@Test
	public void smallParts()
	{
		// 12 (binary 1100) and 4 (0100) differ only in the bit of value 8, so that bit decides
		// these two results.
		assertTrue(Bits.hasFlagSet(12));
		assertFalse(Bits.hasFlagSet(4));

		Activity activity = Robolectric.setupActivity(Gallery73075.class);
		DetachingRecyclerView recycler = (DetachingRecyclerView) activity.findViewById(R.id.recycler);
		assertNotNull(recycler.getAdapter());
		((android.view.ViewGroup) recycler.getParent()).removeView(recycler);
		assertNull(recycler.getAdapter());

		InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
		Intent paused = new Intent("").putExtra("", "Paused");
		// The receiver works on static fields, so each step sets the ones it relies on rather than
		// trusting what earlier tests left.
		InterstitialHelperBase.resumePending = true;
		InterstitialHelperBase.pausedItem = new AudioItem();
		receiver.onReceive(activity, paused);
		assertFalse(InterstitialHelperBase.resumePending);
		AudioItem kept = new AudioItem();
		InterstitialHelperBase.pausedItem = kept;
		receiver.onReceive(activity, paused);
		// With nothing pending, another Paused status leaves the stored item as it was.
		assertSame(kept, InterstitialHelperBase.pausedItem);
		assertThrows(IllegalArgumentException.class, () -> receiver.onReceive(activity, new Intent("").putExtra("", "Playing")));
	}
}
