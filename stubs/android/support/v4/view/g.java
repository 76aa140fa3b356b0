package android.support.v4.view;

import android.view.MenuItem;

/**
 * Stand-in for the support library's menu-item helpers: b(item) shows the item busy by expanding
 * its action view, a(item) shows it idle again by collapsing it.
 */
public class g
{
	public static boolean b(MenuItem item)
	{
		return item.expandActionView();
	}

	public static boolean a(MenuItem item)
	{
		return item.collapseActionView();
	}
}
