/*
 * Extends the framework's internal RecyclerView, whereas the support library's RecyclerView
 * extends ViewGroup directly.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's RecyclerView: the framework's internal RecyclerView, whose
 * Adapter, ViewHolder, LayoutManager and ItemDecoration it inherits.
 */
public class RecyclerView extends com.android.internal.widget.RecyclerView
{
	public RecyclerView(Context context)
	{
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
