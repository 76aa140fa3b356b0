/*
 * Turns links into started activities. openUrl and createIntent serve outside apps, while
 * launchApp maps a mivorio link's host to a class in this package and passes the link's path along
 * as the NAVIGATION_PAGE extra.
 */
package com.mivorio.dev518376.app530739;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds and starts the intents that leave a screen: links to other apps and the app's own
 * "mivorio" links, which name a screen (the host) and a page (the path).
 */
public final class IntentFactory
{
	/**
	 * The extra key under which launchApp passes the link's path to the started screen.
	 */
	static final String NAVIGATION_PAGE = "com.mivorio.dev518376.app530739.NAVIGATION_PAGE";

	/** Whether setting a photo as wallpaper is turned off in this build. */
	static boolean wallpaperDisabled = false;

	public static boolean isWallpaperDisabled()
	{
		return wallpaperDisabled;
	}

	/** Opens the URL in the app that views it; throws ActivityNotFoundException where none does. */
	public static void openUrl(Context context, String url)
	{
		// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Opens the screen that a mivorio://Screen/page URI names; false when the app has no such screen. */
	public static boolean launchApp(Activity activity, Uri uri)
	{
		Intent intent = new Intent().setClassName(activity, IntentFactory.class.getPackage().getName() + "." + uri.getHost());
		String page = uri.getPath();
		if (page != null && !page.isEmpty())
			intent.putExtra(NAVIGATION_PAGE, page);
		try
		{
			activity.startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			// Only a missing activity gives false; any other failure still throws.
			return false;
		}
	}

	/** An intent that sends a message to the sms: or smsto: URI's recipient. */
	public static Intent createIntent(Uri uri, String scheme)
	{
		return new Intent(Intent.ACTION_SENDTO, Uri.fromParts(scheme, uri.getSchemeSpecificPart(), null));
	}
}
