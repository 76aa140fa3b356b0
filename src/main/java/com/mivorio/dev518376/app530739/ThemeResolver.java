/*
 * Reads the screen's manifest entry; ActivityInfo.getThemeResource already falls back to the
 * application's theme, and a missing entry also ends at the application theme.
 */
package com.mivorio.dev518376.app530739;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Resolves the theme resource id that the manifest gives a screen (or the application).
 */
public final class ThemeResolver
{
	public static int resolveThemeId(Activity activity)
	{
		try
		{
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return activity.getApplicationInfo().theme;
		}
	}
}
