/*
 * Holds the State enum, whose only value, Paused, is what broadcasts name.
 */
package com.mivorio.dev518376.app530739;

/**
 * The audio player's states, as its broadcasts name them.
 */
public final class AudioService
{
	public enum State
	{
		Paused
	}
}
