/*
 * The arguments bundle is the page's whole state: newInstance fills it, onCreateView reads it, and
 * setCaptionVisible writes back into it, so a page rebuilt by the fragment manager shows the last
 * caption state. The photo goes through CaptionHelper, and the view's tag marks that a load is
 * still pending.
 */
package com.mivorio.dev518376.app530739;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, loaded through CaptionHelper, with its title and
 * caption, which show or hide as the screen's caption state says. A long press on the photo opens
 * the screen's context menu.
 */
public class PhotoViewerFragment extends android.support.v4.app.Fragment
{
	private static final String PHOTO = "photo", TITLE = "title", CAPTION = "caption", SHOW_CAPTION = "showCaption";

	/**
	 * Not kept in the bundle, so it is null after recreation until onCreateView fetches the
	 * singleton.
	 */
	private CaptionHelper captionHelper;
	private View captionPanel;

	public static PhotoViewerFragment newInstance(String photo, String title, String caption, boolean showCaption, CaptionHelper captionHelper)
	{
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(PHOTO, photo);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(SHOW_CAPTION, showCaption);
		fragment.setArguments(args);
		fragment.captionHelper = captionHelper;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		View page = inflater.inflate(R.layout.photo_page, container, false);
		ImageView photo = page.findViewById(R.id.photo);
		((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
		captionPanel = page.findViewById(R.id.caption_panel);
		captionPanel.setVisibility(args.getBoolean(SHOW_CAPTION) ? View.VISIBLE : View.GONE);
		// Only registers the view; the menu itself is built by the activity.
		getActivity().registerForContextMenu(photo);
		// After the screen is recreated the page comes back without the helper.
		if (captionHelper == null)
			captionHelper = CaptionHelper.getInstance(getActivity());
		String path = args.getString(PHOTO);
		// Tagging before the request lets a late delivery check that the view still wants this
		// path.
		photo.setTag(path);
		BitmapDrawable drawable = captionHelper.getDrawable(path, new ImageLoadRequest(photo, path));
		if (drawable != null)
		{
			photo.setImageDrawable(drawable);
			// A cached photo needs no delivery, so the tag is cleared at once.
			photo.setTag(null);
		}
		return page;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Without a view, setCaptionVisible only updates the bundle.
		captionPanel = null;
	}

	public void setCaptionVisible(boolean visible, boolean animate)
	{
		// Written first so the state is kept even while the page has no view.
		getArguments().putBoolean(SHOW_CAPTION, visible);
		// Returns early when the panel is already in the requested state, so no fade restarts.
		if (captionPanel == null || (captionPanel.getVisibility() == View.VISIBLE) == visible)
			return;
		captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (animate)
		{
			AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			// A 300 ms fade, started after the visibility has already changed.
			fade.setDuration(300);
			captionPanel.startAnimation(fade);
		}
	}
}
