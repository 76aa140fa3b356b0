/*
 * Writes one info line that names the requested placement and the calling screen's simple class
 * name. The passed layout is never touched, so it keeps whatever it already holds.
 */
package com.mivorio.dev518376.app530739;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: no ad shows; the request is logged and
 * the ad layout stays empty.
 */
public final class AdHelper
{
	public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig.Placement placement)
	{
		Log.i("AdHelper", "no ad (stand-in): " + placement + " on " + activity.getClass().getSimpleName());
	}
}
