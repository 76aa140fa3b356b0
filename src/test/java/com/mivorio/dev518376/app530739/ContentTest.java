/*
 * Drives the photo viewer screen under Robolectric. It opens the screen at a chosen position
 * through the "index_position" extra and reaches each page through the adapter's fragment
 * references. The looper, dialog, chooser and asset helpers come from GalleryTest through a static
 * import. The tests cover paging, the caption toggle across recreation, the menu, sharing, copying
 * a wallpaper, empty entries and Up.
 */
package com.mivorio.dev518376.app530739;

import static com.mivorio.dev518376.app530739.GalleryTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ContentTest
{
	static ActivityController<Gallery73075_Content> open(int position)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery73075_Content.class).putExtra("index_position", position);
		// setup() takes the screen through create, start, resume and visible, so the pager has
		// built its pages.
		return Robolectric.buildActivity(Gallery73075_Content.class, intent).setup();
	}

	static View page(Gallery73075_Content activity, int position)
	{
		// Reaches only pages the pager has built, so tests read the current page or its neighbour.
		return activity.adapter.fragmentRefs.get(position).get().getView();
	}

	static String text(View page, int id)
	{
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	public static class EmptyEntryViewer extends Gallery73075_Content
	{
		Resources resources;

		@Override
		public Resources getResources()
		{
			// Wraps the real resources once and reuses the wrapper on later calls, so every lookup
			// sees the empty entry at position 1.
			return resources != null ? resources : (resources = withEmptyEntry(super.getResources()));
		}
	}

	@Test
	public void opensOnTheChosenPhotoAndEachPageShowsItsPhotoTitleAndCaption() throws Exception
	{
		Gallery73075_Content activity = open(3).get();
		// The pinned detail style keeps the content below the action bar.
		assertFalse(activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR_OVERLAY));
		assertEquals(3, activity.pager.getCurrentItem());
		View page = page(activity, 3);
		assertEquals("Harbour", text(page, R.id.photo_title));
		assertEquals("A white circle on sea blue.", text(page, R.id.photo_caption));
		// Captions start hidden.
		assertEquals(View.GONE, page.findViewById(R.id.caption_panel).getVisibility());
		// The photo decodes on a background thread, so the test waits for it to be delivered.
		waitFor(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

		// Jumps without animation, then reads the page built for position 5.
		activity.pager.setCurrentItem(5, false);
		assertEquals("Hill", text(page(activity, 5), R.id.photo_title));
	}

	@Test
	public void captionStateFollowsTheToggleAndSurvivesRecreation()
	{
		ActivityController<Gallery73075_Content> controller = open(1);
		// clickMenuItem hands the id straight to the screen's item handling, so the toggle is
		// reached even though the options menu lists no captions item.
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
		// The neighbouring page must follow the toggle too.
		assertEquals(View.VISIBLE, page(controller.get(), 2).findViewById(R.id.caption_panel).getVisibility());
		// After the rebuild, the panel must still be visible.
		controller.recreate();
		assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
	}

	@Test
	public void optionsMenuHoldsShareAndWallpaperButNoCaptionsItem()
	{
		Gallery73075_Content activity = open(0).get();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.captions));
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		// The share item must carry an icon.
		assertNotNull(menu.findItem(R.id.share).getIcon());
	}

	@Test
	public void shareGivesAnotherAppTheCurrentPhotoByteForByte() throws Exception
	{
		Gallery73075_Content activity = open(4).get();
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent send = chosen(shadowOf(activity).getNextStartedActivity());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.mivorio.dev518376.app530739.provider", uri.getAuthority());
		// The stream must come from the app's provider and carry a read grant, because the
		// receiving app has no other access.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (InputStream in = activity.getContentResolver().openInputStream(uri))
		{
			// Position 4 must be served as the exact bytes of market.jpg.
			assertArrayEquals(asset("Gallery73075/gallery_0/market.jpg"), in.readAllBytes());
		}
	}

	@Test
	public void shareFromTheMenuStartsNothingWhenThePhotoCannotBeCopied() throws Exception
	{
		Gallery73075_Content activity = open(4).get();
		File files = activity.getFilesDir();
		// A plain file stands where the files dir was, so the copy into it fails.
		assertTrue(files.delete() && files.createNewFile());
		shadowOf(activity).clickMenuItem(R.id.share);
		// A failed copy must start no chooser at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anEmptyPhotoEntryIsNoPhotoToShareOrSet()
	{
		// Granting the permission first means a permission request cannot be what leaves the
		// started list empty.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WES);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyEntryViewer.class).putExtra("index_position", 1);
		Gallery73075_Content activity = Robolectric.buildActivity(EmptyEntryViewer.class, intent).setup().get();
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		// Item 1 of the long-press menu is Share.
		chooseItem(longPress(page(activity, 1).findViewById(R.id.photo)), 1);
		// Neither the menu's wallpaper item nor the long-press share may start an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void setAsWallpaperCopiesTheCurrentPhotoAndOffersTheChooser() throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WES);
		Gallery73075_Content activity = open(2).get();
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		// The wallpaper goes through a chooser that wraps ACTION_ATTACH_DATA.
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(activity).getNextStartedActivity()).getAction());
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Barcelona Wallpapers/wallpaper.jpg");
		// Position 2's photo must be copied byte for byte into the Pictures folder as
		// wallpaper.jpg.
		assertArrayEquals(asset("Gallery73075/gallery_0/park.jpg"), Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void longPressOnThePhotoOffersShareAndWallpaperForTheCurrentPage()
	{
		Gallery73075_Content activity = open(1).get();
		android.app.AlertDialog menu = longPress(page(activity, 1).findViewById(R.id.photo));
		assertEquals("Photo", shadowOf(menu).getTitle().toString());
		assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
		// The viewer's menu lists the same items as the grid's, and item 1 shares the current
		// page.
		chooseItem(menu, 1);
		assertEquals(Intent.ACTION_SEND, chosen(shadowOf(activity).getNextStartedActivity()).getAction());
	}

	@Test
	public void upLeadsBackToTheGrid()
	{
		Gallery73075_Content activity = open(0).get();
		// android.R.id.home is the Up button's id.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(Gallery73075.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Up must also finish the viewer.
		assertTrue(activity.isFinishing());
	}
}
