/*
 * Converts the gap from dp to pixels once, in the constructor, and gives every item the same
 * half-gap on all four sides.
 */
package com.mivorio.dev518376.app530739;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the same gap, given in dp, between the items of a grid: half of it on each side of every
 * item.
 */
public class SpacingDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration
{
	private final int halfSpacing;

	public SpacingDecoration(Context context, float spacingDp)
	{
		// For example, 3 dp at density 1 is 3 px, which halves and truncates to 1, so neighbours
		// sit 2 px apart and the grid's outer edges get 1 px.
		halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, com.android.internal.widget.RecyclerView parent, com.android.internal.widget.RecyclerView.State state)
	{
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
