/*
 * A ViewPager that layouts can inflate through its two-argument constructor; activeView is
 * package-visible so that other code in the app can set it.
 */
package com.mivorio.dev518376.app530739;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager; activeView is the page view in use, cleared when another page is
 * selected.
 */
public class PhotoViewPager extends android.support.v4.view.ViewPager
{
	View activeView;

	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
