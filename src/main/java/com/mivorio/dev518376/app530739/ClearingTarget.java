package com.mivorio.dev518376.app530739;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * A target which forwards the request object (see {@link RequestHolder}) to the delegate and ignores the other callbacks.
 * Asking it for a size is not expected and throws.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.request.target.Target<Z>
{
	private RequestHolder delegate;
	
	public ClearingTarget(RequestHolder delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void onLoadCleared(Drawable placeholder)
	{
	}

	@Override
	public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb)
	{
		// The size callback receives Integer.MIN_VALUE for both dimensions before the exception is
		// thrown.
		cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
		throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
	}

	@Override
	public void setRequest(Request request)
	{
		delegate.setRequest(request);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable)
	{
	}

	@Override
	public void onResourceReady(Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z> glideAnimation)
	{
	}

	@Override
	public void onLoadStarted(Drawable placeholder)
	{
	}

	/**
	 * Returns whatever the delegate holds, so the request stored through setRequest is read back
	 * from the same RequestHolder.
	 */
	@Override
	public Request getRequest()
	{
		return delegate.getRequest();
	}

	@Override
	public void onStart()
	{
		
	}

	@Override
	public void onStop()
	{
		
	}

	@Override
	public void onDestroy()
	{
		
	}
}
