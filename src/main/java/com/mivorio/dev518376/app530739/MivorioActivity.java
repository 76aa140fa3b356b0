/*
 * Subclasses answer the abstract questions and build their own layout in setContentView().
 * onCreate asks them in a fixed order, each resume reports the screen to Analytics, and Up is
 * handled here through ParentNavigation rather than in each screen.
 */
package com.mivorio.dev518376.app530739;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * The base of the app's screens: it applies the detail style, sets the content view, shows Up
 * when a parent screen can be reached, and leads Up to the first class of the parent list.
 */
public abstract class MivorioActivity extends android.support.v4.app.FragmentActivity
{
	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract void setContentView();

	/**
	 * Subclasses may return another detail style; it is applied only when isDetailActivity() is
	 * true.
	 */
	protected int getDetailOverridesResId()
	{
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The style has to be applied before setContentView() so that the inflated views pick it
		// up.
		if (isDetailActivity())
			getTheme().applyStyle(getDetailOverridesResId(), true);
		setContentView();
		ActionBar actionBar = getActionBar();
		// A theme without an action bar gives null here, and then nothing is shown or hidden.
		if (actionBar != null)
		{
			if (isToolbarEnabled())
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			else
				actionBar.hide();
		}
		// Posting to the decor view defers the call until onCreate and the rest of start-up have
		// returned.
		getWindow().getDecorView().post(this::onDelayedAdLoad);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Sent on every resume, so returning to a screen counts again.
		Analytics.trackEvent(getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
	}

	protected void setToolbarTitle(int titleResId)
	{
		setTitle(titleResId);
	}

	/** Runs once the first screen is drawn; the screens load their ads here. */
	public void onDelayedAdLoad()
	{
		Analytics.trackEvent(getActivityTypeForAnalytics(), "Delayed ad load");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		String parent = item.getItemId() == android.R.id.home ? ParentNavigation.parentClassName(this) : null;
		if (parent != null)
		{
			// CLEAR_TOP reuses a parent already in the task and closes the screens above it;
			// finishing this screen keeps it off the back stack.
			startActivity(new Intent().setClassName(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Finds the screen that Up leads to: the first class of the parent list that is not the screen
	 * itself.
	 */
	public static class ParentNavigation
	{
		static String parentClassName(MivorioActivity activity)
		{
			// For example, from the viewer with the list {viewer, grid}, the viewer's own name is
			// skipped and the grid is returned. An empty list gives null, which leaves Up to the
			// default handling.
			for (String name : activity.getParentClassNamesArray())
				if (!name.equals(activity.getClass().getName()))
					return name;
			return null;
		}

		/** True when a parent can be reached; style names the look whose toolbar shows Up. */
		public boolean isReachable(MivorioActivity activity, String style)
		{
			return parentClassName(activity) != null;
		}
	}
}
