package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentActivity: a framework Activity whose support
 * FragmentManager hands the work on to the framework one.
 */
public class FragmentActivity extends android.app.Activity
{
	/**
	 * Makes a new wrapper on each call, where the support library returns the same manager every
	 * time.
	 */
	public FragmentManager getSupportFragmentManager()
	{
		return new FragmentManager(getFragmentManager());
	}
}
