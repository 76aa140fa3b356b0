/*
 * Pairs a view with the path it waits for; CaptionHelper calls deliver on the main thread once the
 * photo is decoded.
 */
package com.mivorio.dev518376.app530739;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A view waiting for a photo: the photo is shown only while the view's tag still names its path,
 * so a recycled view never gets a photo that was meant for its earlier position.
 */
public final class ImageLoadRequest
{
	private final ImageView view;
	private final String path;

	public ImageLoadRequest(ImageView view, String path)
	{
		this.view = view;
		this.path = path;
	}

	void deliver(BitmapDrawable drawable)
	{
		// For example, a view tagged for one path and then retagged for another ignores the first
		// delivery; a null tag also fails the match.
		if (path.equals(view.getTag()))
		{
			view.setImageDrawable(drawable);
			// Clearing the tag marks the view as no longer waiting, so a second delivery for the
			// same path is ignored.
			view.setTag(null);
		}
	}
}
