/*
 * Two package-visible switches, both false unless other code sets them, plus a dialog that reports
 * a failed wallpaper, with an OK button that only closes it.
 */
package com.mivorio.dev518376.app530739;

import android.app.Activity;

/**
 * How the photo screens set a wallpaper: whether to use the chooser even on old systems, and
 * whether to show a dialog instead of setting it directly where no app takes the photo.
 */
public final class DialogHelper
{
	static boolean chooserForced = false;
	static boolean fallbackDialog = false;

	public static boolean forceSetAsChooser()
	{
		return chooserForced;
	}

	public static boolean hasFallbackDialog()
	{
		return fallbackDialog;
	}

	/** Tells the user that no app could take the photo. */
	public static void showFallbackDialog(Activity activity)
	{
		new android.support.v7.app.AlertDialog.Builder(activity).setMessage(activity.getString(R.string.failed_to_set_wallpaper)).setPositiveButton(android.R.string.ok, null).create().show();
	}
}
