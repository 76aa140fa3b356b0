/*
 * Checks link schemes exactly, case included, and formats links for display.
 */
package com.mivorio.dev518376.app530739;

import android.net.Uri;

/**
 * Tells the kinds of link apart and shows them to the user.
 */
public final class UriUtils
{
	public static boolean isAppUri(Uri uri)
	{
		return "mivorio".equals(uri.getScheme());
	}

	public static boolean isLocalUri(Uri uri)
	{
		return "file".equals(uri.getScheme());
	}

	/** The number of a tel: URI, without the scheme. */
	public static String getPhoneNumber(Uri uri)
	{
		return uri.getSchemeSpecificPart();
	}

	public static String toDisplayString(Uri uri)
	{
		// Percent escapes are decoded, so %20 shows as a space.
		return Uri.decode(uri.toString());
	}

	/** The last part of a path, the file's name, for a local page. */
	public static String formatForDisplay(String url)
	{
		// For example, "docs/help/page.html" gives "page.html"; a string without '/' comes back
		// whole.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
