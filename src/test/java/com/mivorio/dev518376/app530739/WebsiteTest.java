/*
 * Robolectric tests of Website646134's web page handling. The helpers reach the activity's webView
 * field through its ShadowWebView. Tests therefore call the WebViewClient and WebChromeClient
 * callbacks directly instead of loading real pages, and they read back the last URL passed to
 * loadUrl. Where a test calls checkActivities(true), starting an activity that nothing resolves
 * fails, which the toast and download tests rely on.
 */
package com.mivorio.dev518376.app530739;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest
{
	static final String START = "file:///android_asset/Website646134/index.html";

	static ShadowWebView web(Website646134 activity)
	{
		return shadowOf(activity.webView);
	}

	static WebViewClient client(Website646134 activity)
	{
		return web(activity).getWebViewClient();
	}

	/** Follows a link as the WebView would and says whether the page kept it. */
	static boolean follow(Website646134 activity, String url)
	{
		// By the WebViewClient contract, true means the activity dealt with the URL itself, and
		// false lets the WebView load it.
		return client(activity).shouldOverrideUrlLoading(activity.webView, url);
	}

	@Test
	public void opensTheStartPageOrTheNamedPageAndRestoresItsState()
	{
		ActivityController<Website646134> controller = Robolectric.buildActivity(Website646134.class).setup();
		assertEquals(START, web(controller.get()).getLastLoadedUrl());
		// The named page is added to the asset folder, so /other.html takes the place of
		// index.html in START.
		Intent named = new Intent(RuntimeEnvironment.getApplication(), Website646134.class).putExtra(IntentFactory.NAVIGATION_PAGE, "/other.html");
		assertEquals("file:///android_asset/Website646134/other.html", web(Robolectric.buildActivity(Website646134.class, named).setup().get()).getLastLoadedUrl());
		// The recreated activity must not call loadUrl; the page is expected to come back from
		// saved WebView state instead.
		controller.recreate();
		assertNull(web(controller.get()).getLastLoadedUrl());
	}

	@Test
	public void linksGoToTheAppThatTakesThem()
	{
		Website646134 activity = Robolectric.setupActivity(Website646134.class);
		String[][] links = {
			{ "tel:930000000", Intent.ACTION_DIAL }, { "sms:123", Intent.ACTION_SENDTO }, { "smsto:123", Intent.ACTION_SENDTO },
			{ "mailto:a@b.c", Intent.ACTION_VIEW }, { "geo:41.4,2.2", Intent.ACTION_VIEW }, { "market://details?id=x", Intent.ACTION_VIEW },
			{ "vnd.youtube:abc", Intent.ACTION_VIEW } };
		for (String[] link : links)
		{
			assertTrue(follow(activity, link[0]));
			Intent started = shadowOf(activity).getNextStartedActivity();
			// The link itself is the failure message, naming which scheme went wrong.
			assertEquals(link[0], link[1], started.getAction());
			assertEquals(link[0], started.getData().toString());
		}
		// The app's own scheme followed by an activity name opens that activity.
		assertTrue(follow(activity, "mivorio://Gallery73075"));
		assertEquals(Gallery73075.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Web pages return false, so the WebView loads them itself.
		assertFalse(follow(activity, "https://example.com/"));
		assertTrue(follow(activity, ""));
		// about:blank replays the last link: an outside one goes out again, a page loads again.
		follow(activity, "tel:5");
		// Cleared so that the next started activity can only come from the replay.
		shadowOf(activity).clearNextStartedActivities();
		assertTrue(follow(activity, "about:blank"));
		assertEquals("tel:5", shadowOf(activity).getNextStartedActivity().getData().toString());
		// Although this returns false, the link is still remembered for the replay below.
		follow(activity, "https://example.com/a");
		assertTrue(follow(activity, "about:blank"));
		assertEquals("https://example.com/a", web(activity).getLastLoadedUrl());
	}

	@Test
	public void linksThatNoAppTakesShowTheirOwnToast()
	{
		// With no apps installed and activity checks on, every outside link fails to start, and
		// the activity shows a toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Website646134 activity = Robolectric.setupActivity(Website646134.class);
		String[][] links = { { "tel:1", "No dialer available" }, { "mailto:a@b.c", "No email clients configured" },
			{ "geo:1,2", "No app found to open the map location" }, { "market://details?id=x", "No app found to open the market link" },
			{ "vnd.youtube:x", "No app found to open the link" }, { "sms:1", "No app found to open the link" },
			{ "mivorio://Nowhere/page", "Failed to open mivorio://Nowhere/page" } };
		for (String[] link : links)
		{
			// A failed link still counts as handled, so the WebView never loads it.
			assertTrue(follow(activity, link[0]));
			assertEquals(link[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void refreshReloadsTheLastStartedPageAndShowsBusyWhileLoading()
	{
		Website646134 activity = Robolectric.setupActivity(Website646134.class);
		shadowOf(Looper.getMainLooper()).idle();
		client(activity).onPageStarted(activity.webView, "https://example.com/b", null);
		// A page start expands the refresh item's action view as the busy sign.
		assertTrue(activity.refreshItem.isActionViewExpanded());
		// about:blank starts and finishes without replacing the remembered page, which the refresh
		// below proves by reloading example.com/b.
		client(activity).onPageStarted(activity.webView, "about:blank", null);
		client(activity).onPageFinished(activity.webView, "about:blank");
		assertFalse(activity.refreshItem.isActionViewExpanded());
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertEquals("https://example.com/b", web(activity).getLastLoadedUrl());
	}

	@Test
	public void failedLoadOfTheCurrentPageBlanksItAndOffersRetry()
	{
		Website646134 activity = Robolectric.setupActivity(Website646134.class);
		WebView view = activity.webView;
		client(activity).onPageStarted(view, "https://example.com/c", null);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. An error for a stylesheet, not the current page,
		// shows no dialog.
		client(activity).onReceivedError(view, -2, "offline", "https://example.com/other.css");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The same error for the current page blanks it with about:blank and opens the dialog.
		client(activity).onReceivedError(view, -2, "offline", "https://example.com/c");
		assertEquals("about:blank", web(activity).getLastLoadedUrl());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet connection", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs work posted by the click before the reload is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://example.com/c", web(activity).getLastLoadedUrl());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backWalksTheHistoryFirstAndUpLeadsToTheGrid()
	{
		Website646134 activity = Robolectric.setupActivity(Website646134.class);
		// With history available, back goes back instead of finishing.
		web(activity).setCanGoBack(true);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web(activity).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		// The Up button starts Gallery73075 and finishes this activity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(Gallery73075.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadsGeolocationAndQuota()
	{
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String url = "https://example.com/f.pdf";
		ComponentName browser = new ComponentName("browser", "Browser");
		IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
		views.addCategory(Intent.CATEGORY_DEFAULT);
		views.addDataScheme("https");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		// The only app installed is a browser that views https URLs and declares no data type.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, views);
		Website646134 activity = Robolectric.setupActivity(Website646134.class);
		// No app views the PDF type, so the URL goes to the app that views it.
		web(activity).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(url, started.getDataString());
		// The fallback intent carries only the URL, with no type, so it matches the browser's
		// filter; an intent with a type would not.
		assertNull(started.getType());

		boolean[] allowed = { true };
		web(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed[0] = allow);
		// allowed starts true, so false proves the prompt was answered with a refusal.
		assertFalse(allowed[0]);
		long[] quota = { 0 };
		web(activity).getWebChromeClient().onExceededDatabaseQuota(url, "db", 0, 5000, 0, q -> quota[0] = q);
		// A current quota of 0 and an estimated size of 5000 are expected to yield 10000.
		assertEquals(10000, quota[0]);
	}
}
