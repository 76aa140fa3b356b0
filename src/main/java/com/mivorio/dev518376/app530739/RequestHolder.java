/*
 * Stores one Glide Request, null until setRequest is called; a later set replaces the earlier
 * reference without touching that request.
 */
package com.mivorio.dev518376.app530739;

import com.bumptech.glide.request.Request;

/**
 * Holds the Glide request of a target that keeps none itself (see ClearingTarget).
 */
public class RequestHolder
{
	private Request request;

	public void setRequest(Request request)
	{
		this.request = request;
	}

	public Request getRequest()
	{
		return request;
	}
}
