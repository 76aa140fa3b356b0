/*
 * Lists the placements that AdHelper.loadAd accepts; CONTENT is the only one.
 */
package com.mivorio.dev518376.app530739;

/**
 * Part of the ad stand-in (see AdHelper): where on a screen an ad is placed.
 */
public final class AdConfig
{
	public enum Placement
	{
		CONTENT
	}
}
