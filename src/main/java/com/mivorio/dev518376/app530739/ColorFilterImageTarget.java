package com.mivorio.dev518376.app530739;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorFilterImageTarget extends com.bumptech.glide.f.b.c
{
	private ColorMatrix colorMatrix;
	private com.bumptech.glide.load.resource.a.b gifDrawable;

	public ColorFilterImageTarget(ImageView view, ColorMatrix cm)
	{
		this(view, cm, (byte) 0);
	}
	
	private ColorFilterImageTarget(ImageView view, ColorMatrix cm, byte unused)
	{
		super(view);
		colorMatrix = cm;
	}
	
	private int loopCount = -1;

	public void setColorMatrix(ColorMatrix cm)
	{
		this.colorMatrix = cm;
		// A null matrix leaves the current filter in place, and nothing is applied until a GIF has
		// been shown.
		if (gifDrawable != null && colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
			// mutate() comes first so the filter does not spread to other drawables sharing the
			// same state.
			gifDrawable.mutate();
			gifDrawable.setColorFilter(colorFilter);
			gifDrawable.a(loopCount);
			showDrawable(gifDrawable);
		}

	}

	public void showGif(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> animation)
	{

		if (!resource.a())
		{
			// If both the view and the drawable are roughly square, wrap the drawable sized to the view's width
			float drawableAspectRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
			float resultAspectRatio = (float) ((ImageView) h).getWidth() / ((ImageView) h).getHeight();
			if (Math.abs(resultAspectRatio - 1.0f) <= 0.05f && Math.abs(drawableAspectRatio - 1.0f) <= 0.05f)
				resource = new com.bumptech.glide.f.b.h(resource, (((ImageView) h).getWidth()));
		}
        if (resource != null && colorMatrix != null)
        {
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
			resource.mutate();
			resource.setColorFilter(colorFilter);
		}
		super.a(resource, animation);

		// Kept so b() and c() can start and stop the animation later and setColorMatrix can
		// re-filter it.
		gifDrawable = resource;
		gifDrawable.a(loopCount);
		gifDrawable.start();
	}

	@Override
	public void b()
	{
		if (gifDrawable != null)
			gifDrawable.start();
	}

	@Override
	public void c()
	{
		if (gifDrawable != null)
			gifDrawable.stop();
	}

	@Override
	public final void c(Drawable resource) 
	{
		// Non-GIF drawables get the same filter.
		if (resource != null && colorMatrix != null)
		{
			ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
			resource.mutate();
			resource.setColorFilter(colorFilter);
		}
		((ImageView) h).setImageDrawable(resource);
	}	
	
	private void showDrawable(com.bumptech.glide.load.resource.a.b resource)
	{
		((ImageView) h).setImageDrawable(resource);
	}

	@Override
	public final void a(Object resource)
	{
		showDrawable((com.bumptech.glide.load.resource.a.b) resource);
	}

	@Override
	public void a(Object resource, com.bumptech.glide.f.a.c animation)
	{
		showGif((com.bumptech.glide.load.resource.a.b) resource, animation);
	}

	@Override
	public void a(Drawable errorDrawable)
	{
		super.a(errorDrawable);
	}

	@Override
	public void b(Drawable placeholder)
	{
		super.b(placeholder);
	}

	@Override
	public void a(Exception e, Drawable errorDrawable)
	{
		super.a(e, errorDrawable);
	}
}
