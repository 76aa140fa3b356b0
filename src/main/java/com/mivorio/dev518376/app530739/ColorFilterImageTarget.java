/*
 * A Glide ImageView target that tints every drawable it shows with an optional ColorMatrix. It
 * also keeps the last loaded drawable so it can start or stop its animation and re-tint it. A
 * ready resource goes from onResourceReady to showGif. showGif may wrap a non-animated, nearly
 * square image, applies the filter and passes it to the Glide base class, which displays it
 * through setResource. Placeholder and error drawables come through setDrawable and get the same
 * filter.
 */
package com.mivorio.dev518376.app530739;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorFilterImageTarget extends com.bumptech.glide.request.target.ImageViewTarget
{
	/**
	 * A null matrix means drawables are shown without a colour filter.
	 */
	private ColorMatrix colorMatrix;
	private com.bumptech.glide.load.resource.drawable.GlideDrawable gifDrawable;

	public ColorFilterImageTarget(ImageView view, ColorMatrix cm)
	{
		super(view);
		colorMatrix = cm;
	}
	
	/**
	 * This loop count is applied every time the kept drawable is started or re-tinted.
	 */
	private int loopCount = com.bumptech.glide.load.resource.drawable.GlideDrawable.LOOP_FOREVER;

	/**
	 * Re-tints the drawable that is already shown only when one exists and the new matrix is
	 * non-null. Otherwise the matrix just waits for the next load.
	 */
	public void setColorMatrix(ColorMatrix cm)
	{
		this.colorMatrix = cm;
		if (gifDrawable != null && colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
			// mutate() stops the filter from leaking into other drawables that share the same
			// constant state.
			gifDrawable.mutate();
			gifDrawable.setColorFilter(colorFilter);
			gifDrawable.setLoopCount(loopCount);
			showDrawable(gifDrawable);
		}

	}

	public void showGif(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation)
	{

		if (!resource.isAnimated())
		{
			// If both the view and the drawable are roughly square, wrap the drawable sized to the view's width
			float drawableAspectRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
			float resultAspectRatio = (float) ((ImageView) view).getWidth() / ((ImageView) view).getHeight();
			// Example: a 102x100 view gives 1.02 and a 98x100 image gives 0.98, both within 0.05
			// of 1, so the image is wrapped at the view's width.
			if (Math.abs(resultAspectRatio - 1.0f) <= 0.05f && Math.abs(drawableAspectRatio - 1.0f) <= 0.05f)
				resource = new com.bumptech.glide.request.target.SquaringDrawable(resource, (((ImageView) view).getWidth()));
		}
        if (resource != null && colorMatrix != null)
        {
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
			resource.mutate();
			resource.setColorFilter(colorFilter);
		}
		// The Glide base class shows the drawable through setResource unless the animation takes
		// over the display.
		super.onResourceReady(resource, animation);

		// Kept so onStart() and onStop() can start and stop the animation later and setColorMatrix can
		// re-filter it.
		gifDrawable = resource;
		gifDrawable.setLoopCount(loopCount);
		gifDrawable.start();
	}

	@Override
	public void onStart()
	{
		if (gifDrawable != null)
			gifDrawable.start();
	}

	@Override
	public void onStop()
	{
		if (gifDrawable != null)
			gifDrawable.stop();
	}

	/**
	 * Placeholder and error drawables get the same tint as loaded images.
	 */
	@Override
	public final void setDrawable(Drawable resource) 
	{
		if (resource != null && colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
			resource.mutate();
			resource.setColorFilter(colorFilter);
		}
		((ImageView) view).setImageDrawable(resource);
	}	
	
	private void showDrawable(com.bumptech.glide.load.resource.drawable.GlideDrawable resource)
	{
		((ImageView) view).setImageDrawable(resource);
	}

	@Override
	public final void setResource(Object resource)
	{
		// Assumes every resource given to this target is a GlideDrawable.
		showDrawable((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource);
	}

	@Override
	public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation animation)
	{
		// Routes every ready resource through showGif, so filtering and animation start happen in
		// one place.
		showGif((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, animation);
	}

	@Override
	public void onLoadCleared(Drawable errorDrawable)
	{
		super.onLoadCleared(errorDrawable);
	}

	@Override
	public void onLoadStarted(Drawable placeholder)
	{
		super.onLoadStarted(placeholder);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable)
	{
		super.onLoadFailed(e, errorDrawable);
	}
}
