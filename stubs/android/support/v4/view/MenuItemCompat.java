package android.support.v4.view;

import android.view.MenuItem;

/**
 * Stand-in for the support library's MenuItemCompat: the action-view calls, handed on to the
 * framework MenuItem.
 */
public class MenuItemCompat
{
	public static boolean expandActionView(MenuItem item)
	{
		return item.expandActionView();
	}

	public static boolean collapseActionView(MenuItem item)
	{
		return item.collapseActionView();
	}
}
