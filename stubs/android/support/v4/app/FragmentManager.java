/*
 * Has no methods, unlike the support library's FragmentManager, so only its framework field does
 * anything.
 */
package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: it holds the framework FragmentManager that
 * does the work.
 */
public class FragmentManager
{
	final android.app.FragmentManager framework;

	public FragmentManager(android.app.FragmentManager framework)
	{
		this.framework = framework;
	}
}
