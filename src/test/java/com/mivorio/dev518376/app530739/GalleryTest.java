/*
 * Checks the photo grid screen and the shared image cache under Robolectric, on a 360 x 640 dp
 * mdpi screen where one dp is one pixel. Its static helpers drive the main looper by hand:
 * longPress and chooseItem open the photo menu and pick from it, chosen unwraps a chooser, asset
 * reads the expected bytes, and withEmptyEntry blanks one photo file. ContentTest reuses all of
 * them.
 */
package com.mivorio.dev518376.app530739;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GalleryTest
{
	/**
	 * The storage permission that setting a wallpaper asks for.
	 */
	static final String WES = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** Runs the main looper until the condition holds, giving background loads time to finish. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// At most 200 rounds of 10 ms, about two seconds in all; each round idles the main looper
		// so that posted deliveries run.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more, so a condition that never holds fails the test.
		assertTrue(condition.getAsBoolean());
	}

	static byte[] asset(String path) throws Exception
	{
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path))
		{
			return in.readAllBytes();
		}
	}

	static AlertDialog longPress(android.view.View view)
	{
		// performLongClick returns true only when a listener handled the press.
		assertTrue(view.performLongClick());
		// Idling lets the dialog show before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		// The newest android.app AlertDialog shown, or null if none has been shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void chooseItem(AlertDialog menu, int index)
	{
		ListView list = menu.getListView();
		// Clicks the row at that index, passing the index as both position and id.
		list.performItemClick(list.getChildAt(index), index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent chosen(Intent chooser)
	{
		// Fails unless the started intent is a chooser; the wrapped intent is what the test
		// inspects.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Resources whose photo files array holds an empty entry at position 1. */
	static Resources withEmptyEntry(Resources base)
	{
		// Uses the same assets, metrics and configuration as the base, so only the overridden
		// array differs.
		return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration())
		{
			@Override
			public String[] getStringArray(int id)
			{
				String[] array = super.getStringArray(id);
				// Only the photo files array is changed; every other array passes through as read.
				if (id == R.array.Gallery73075_photo_files)
					array[1] = new String("");
				return array;
			}
		};
	}

	public static class EmptyEntryGrid extends Gallery73075
	{
		Resources resources;

		@Override
		public Resources getResources()
		{
			// Built once on first use and kept, so every later lookup sees the same empty entry.
			return resources != null ? resources : (resources = withEmptyEntry(super.getResources()));
		}
	}

	@Test
	public void gridShowsEveryThumbnailInColumnsFromTheDisplay() throws Exception
	{
		Gallery73075 activity = Robolectric.setupActivity(Gallery73075.class);
		assertEquals("Wallpapers", activity.getTitle().toString());
		// Every thumbnail must be laid out at once on this screen size.
		assertEquals(activity.getResources().getStringArray(R.array.Gallery73075_photo_index_files).length, activity.recyclerView.getChildCount());
		// 360 x 640: a third of the shorter side is 120, which fills 3 columns exactly.
		assertEquals(3, ((GridLayoutManager) activity.layoutManager).getSpanCount());
		ImageView thumbnail = activity.recyclerView.getChildAt(0).findViewById(R.id.thumbnail);
		// Each thumbnail is as wide as one column, 120 px at mdpi.
		assertEquals(120, thumbnail.getLayoutParams().width);
		// Thumbnails decode in the background, so the test waits until every one has a drawable.
		waitFor(() -> {
			for (int i = 0; i < activity.recyclerView.getChildCount(); i++)
				if (((ImageView) activity.recyclerView.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null)
					return false;
			return true;
		});
	}

	@Test
	@Config(qualifiers = "w1000dp-h1920dp-mdpi")
	public void columnsRoundUpWhenTheThirdDoesNotDivideTheWidth()
	{
		Gallery73075 activity = Robolectric.setupActivity(Gallery73075.class);
		// A third of the 1000 dp side is about 333, which fits 3 columns with width left over, so
		// the count rounds up to 4 and each thumbnail gets 1000 / 4 = 250.
		assertEquals(4, ((GridLayoutManager) activity.layoutManager).getSpanCount());
		assertEquals(250, activity.recyclerView.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
	}

	@Test
	public void cachedPhotoShowsAtOnceAndALateOneOnlyLandsOnTheViewStillWaiting() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		CaptionHelper cache = CaptionHelper.getInstance(app);
		String path = "Gallery73075/gallery_0/park.jpg";
		// Both views start out waiting for the same path.
		ImageView waiting = new ImageView(app), reused = new ImageView(app);
		waiting.setTag(path);
		reused.setTag(path);
		BitmapDrawable now = cache.getDrawable(path, new ImageLoadRequest(waiting, path));
		// Retagging makes this view act like a recycled one that now waits for another photo.
		reused.setTag("Gallery73075/gallery_0/hill.jpg");
		cache.getDrawable(path, new ImageLoadRequest(reused, path));
		// A null answer means the photo was not cached yet, so the test waits for the delivery.
		if (now == null)
			waitFor(() -> waiting.getDrawable() != null);
		// The late delivery must skip the view whose tag no longer matches.
		assertNull(reused.getDrawable());
		// Once cached, the photo comes straight back, and the null request is never used.
		assertNotNull(cache.getDrawable(path, null));
	}

	@Test
	public void tapOpensTheViewerOnThatPhoto()
	{
		Gallery73075 activity = Robolectric.setupActivity(Gallery73075.class);
		// Position 2 must open the viewer on position 2 through the index_position extra.
		activity.recyclerView.getChildAt(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery73075_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressShowsThePhotoMenu()
	{
		Gallery73075 activity = Robolectric.setupActivity(Gallery73075.class);
		AlertDialog menu = longPress(activity.recyclerView.getChildAt(1));
		assertEquals("Photo", shadowOf(menu).getTitle().toString());
		// Item 0 sets the wallpaper and item 1 shares; the other tests pick the items by these
		// indexes.
		assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
		assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
	}

	@Test
	public void shareOffersTheProvidersUriWhichServesThePhoto() throws Exception
	{
		Gallery73075 activity = Robolectric.setupActivity(Gallery73075.class);
		chooseItem(longPress(activity.recyclerView.getChildAt(1)), 1);
		Intent send = chosen(shadowOf(activity).getNextStartedActivity());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared URI is the provider's authority followed by the asset's path.
		assertEquals("content://com.mivorio.dev518376.app530739.provider.FileAssetProvider/Gallery73075/gallery_0/cathedral.jpg", uri.toString());
		try (InputStream in = activity.getContentResolver().openInputStream(uri))
		{
			assertArrayEquals(asset("Gallery73075/gallery_0/cathedral.jpg"), in.readAllBytes());
		}
	}

	@Test
	public void anEmptyPhotoEntryIsNoPhotoToShareOrSet()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WES);
		Gallery73075 activity = Robolectric.setupActivity(EmptyEntryGrid.class);
		// Position 1 holds the empty entry, so neither menu item may start anything for it.
		chooseItem(longPress(activity.recyclerView.getChildAt(1)), 0);
		chooseItem(longPress(activity.recyclerView.getChildAt(1)), 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wallpaperAsksForStoragePermissionFirst()
	{
		Gallery73075 activity = Robolectric.setupActivity(Gallery73075.class);
		chooseItem(longPress(activity.recyclerView.getChildAt(0)), 0);
		// Without the permission, picking the wallpaper item asks for it with request code 2.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

		// Where Android says to explain first, only the rationale's positive button asks.
		activity = Robolectric.setupActivity(Gallery73075.class);
		// Makes Android report that an explanation should come first.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WES, true);
		chooseItem(longPress(activity.recyclerView.getChildAt(0)), 0);
		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button must ask for nothing.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

		// A denial sets nothing; a grant goes on with the same photo.
		shadowOf(activity).clearNextStartedActivities();
		// -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED; the grant resumes with the photo
		// chosen before.
		activity.onRequestPermissionsResult(2, new String[] { WES }, new int[] { -1 });
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.onRequestPermissionsResult(2, new String[] { WES }, new int[] { 0 });
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(activity).getNextStartedActivity()).getAction());
	}

	@Test
	public void grantedWallpaperCopiesThePhotoAndOffersTheAttachChooser() throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WES);
		Gallery73075 activity = Robolectric.setupActivity(Gallery73075.class);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Barcelona Wallpapers");
		// Two rounds: the second copy gets the next free name instead of overwriting the first.
		for (String name : new String[] { "wallpaper.jpg", "wallpaper1.jpg" })
		{
			chooseItem(longPress(activity.recyclerView.getChildAt(3)), 0);
			assertArrayEquals(asset("Gallery73075/gallery_0/harbour.jpg"), Files.readAllBytes(new File(folder, name).toPath()));
			Intent attach = chosen(shadowOf(activity).getNextStartedActivity());
			assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
			// The copy is offered through a media store URI rather than a file path.
			assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
		}
	}

	@Test
	public void withNoAppForTheChooserTheWallpaperIsSetFromTheAsset()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WES);
		// With activity checking on, a start that no app resolves throws
		// ActivityNotFoundException, which sends the screen down its direct-setting path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Gallery73075 activity = Robolectric.setupActivity(Gallery73075.class);
		chooseItem(longPress(activity.recyclerView.getChildAt(0)), 0);
		// The bitmap was set directly through WallpaperManager.
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// No toast yet: it waits for the wallpaper-changed broadcast.
		assertNull(ShadowToast.getTextOfLatestToast());
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}
}
