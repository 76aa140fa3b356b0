/*
 * Stores itself in a static field on creation; getInstance() returns null until onCreate has run,
 * as it has not yet inside a content provider's onCreate.
 */
package com.mivorio.dev518376.app530739;

import android.app.Application;

/**
 * The app's Application; classes that have no Context of their own reach it through getInstance().
 */
public class MivorioApplication extends Application
{
	private static MivorioApplication instance;

	public static MivorioApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}
}
