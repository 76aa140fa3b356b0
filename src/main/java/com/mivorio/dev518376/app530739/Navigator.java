/*
 * Calls startActivity unchanged, which throws ActivityNotFoundException when nothing can take the
 * intent.
 */
package com.mivorio.dev518376.app530739;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts another screen of the app from a screen.
 */
public final class Navigator
{
	public static void launch(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}
