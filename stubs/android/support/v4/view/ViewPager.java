package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's ViewPager: the framework's internal one, whose
 * OnPageChangeListener it inherits.
 */
public class ViewPager extends com.android.internal.widget.ViewPager
{
	public ViewPager(Context context)
	{
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
