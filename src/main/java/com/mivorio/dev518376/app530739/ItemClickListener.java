/*
 * A callback that the photo grid calls with the tapped item's position.
 */
package com.mivorio.dev518376.app530739;

/**
 * Hears a tap on the photo at a grid position.
 */
public interface ItemClickListener
{
	void openPhoto(int position);
}
