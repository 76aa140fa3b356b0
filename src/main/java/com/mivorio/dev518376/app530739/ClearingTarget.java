package com.mivorio.dev518376.app530739;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * A target which forwards the request object (see {@link RequestHolder}) to the delegate and ignores the other callbacks.
 * Asking it for a size is not expected and throws.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z>
{
	private RequestHolder delegate;
	
	public ClearingTarget(RequestHolder delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void a(Drawable arg0)
	{
	}

	@Override
	public void a(com.bumptech.glide.f.b.g arg0)
	{
		// The size callback receives Integer.MIN_VALUE for both dimensions before the exception is
		// thrown.
		arg0.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
		throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
	}

	@Override
	public void a(b_2 arg0)
	{
		delegate.setRequest(arg0);
	}

	@Override
	public void a(Exception arg0, Drawable arg1)
	{
	}

	@Override
	public void a(Z arg0, com.bumptech.glide.f.a.c<? super Z> arg1)
	{
	}

	@Override
	public void b(Drawable arg0)
	{
	}

	/**
	 * Returns whatever the delegate holds, so the request stored through setRequest is read back
	 * from the same RequestHolder.
	 */
	@Override
	public b_2 a()
	{
		return delegate.getRequest();
	}

	@Override
	public void b()
	{
		
	}

	@Override
	public void c()
	{
		
	}

	@Override
	public void e_()
	{
		
	}
}
