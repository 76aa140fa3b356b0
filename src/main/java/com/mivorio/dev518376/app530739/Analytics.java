/*
 * Writes each event as one info line, "category: action", with the label in parentheses after it
 * when one is given; a null part prints as "null".
 */
package com.mivorio.dev518376.app530739;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: events go to the log.
 */
public final class Analytics
{
	public static void trackEvent(String category, String action)
	{
		Log.i("Analytics", category + ": " + action);
	}

	public static void trackEvent(String category, String action, String label)
	{
		Log.i("Analytics", category + ": " + action + " (" + label + ")");
	}
}
