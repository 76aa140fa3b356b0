package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's ViewPager, over the framework's internal one; its listener
 * e hears a(int) scroll state, a(int, float) scrolled and b(int) selected.
 */
public class ViewPager extends com.android.internal.widget.ViewPager
{
	public interface e
	{
		void a(int state);

		void a(int position, float positionOffset);

		void b(int position);
	}

	public ViewPager(Context context)
	{
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnPageChangeListener(final e listener)
	{
		setOnPageChangeListener(new OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				listener.a(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position)
			{
				listener.b(position);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				listener.a(state);
			}
		});
	}
}
