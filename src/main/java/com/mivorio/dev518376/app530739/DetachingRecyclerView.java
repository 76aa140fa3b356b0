/*
 * A RecyclerView that lets go of its adapter each time it is detached from its window, by swapping
 * in no adapter.
 */
package com.mivorio.dev518376.app530739;

public class DetachingRecyclerView
    extends
        android.support.v7.widget.RecyclerView
{
    public DetachingRecyclerView (android.content.Context context)
    {
        super (context);
    }

    public DetachingRecyclerView (android.content.Context context, android.util.AttributeSet attrs)
    {
        super (context, attrs);
    }

    public DetachingRecyclerView (final android.content.Context context, final android.util.AttributeSet attrs, final int defStyle)
    {
        super (context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Passing true removes and recycles the current item views; after reattaching, no adapter
        // is set until one is supplied again.
        swapAdapter(null, true);
    }
}
