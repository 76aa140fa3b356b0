/*
 * Keeps no fragment state through saveState and restoreState and finds pages again by tag, where
 * the support library saves each removed page's state and restores it later.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter: a PagerAdapter whose pages are
 * fragments, added, found (by tag, also after the activity is recreated) and removed through the
 * framework FragmentManager.
 */
public abstract class FragmentStatePagerAdapter extends com.android.internal.widget.PagerAdapter
{
	private final android.app.FragmentManager fragmentManager;
	private final SparseArray<Fragment> pages = new SparseArray<>();
	private FragmentTransaction transaction;

	public FragmentStatePagerAdapter(FragmentManager fm)
	{
		fragmentManager = fm.framework;
	}

	public abstract Fragment getItem(int position);

	private FragmentTransaction transaction()
	{
		if (transaction == null)
			transaction = fragmentManager.beginTransaction();
		return transaction;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		Fragment fragment = pages.get(position);
		String tag = "page:" + container.getId() + ":" + position;
		if (fragment == null)
			fragment = (Fragment) fragmentManager.findFragmentByTag(tag);
		if (fragment == null)
		{
			fragment = getItem(position);
			transaction().add(container.getId(), fragment, tag);
		}
		pages.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		pages.remove(position);
		transaction().remove((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		if (transaction != null)
		{
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return ((Fragment) object).getView() == view;
	}
}
