/*
 * Each method returns a new Uri built from its arguments and starts nothing.
 */
package com.mivorio.dev518376.app530739;

import android.net.Uri;

/**
 * Builds the URIs that links hand to other apps.
 */
public final class IntentBuilder
{
	public static Uri fromPhoneNumber(String number, int code)
	{
		// Uri.fromParts encodes the number as the scheme-specific part, so characters such as '#'
		// stay part of it.
		return Uri.fromParts("tel", number, null);
	}

	/** The URI with its scheme in lower case, as intent filters match it. */
	public static Uri buildUri(Uri uri, int code)
	{
		return uri.normalizeScheme();
	}

	/** A URI that an outside app can open: one without a scheme is taken as a web address. */
	public static Uri buildExternalUri(Uri uri)
	{
		return uri.getScheme() == null ? Uri.parse("http://" + uri) : uri.normalizeScheme();
	}
}
