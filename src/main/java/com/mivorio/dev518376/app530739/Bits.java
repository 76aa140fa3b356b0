/*
 * Tests whether the bit with value 8 is set in a flag word.
 */
package com.mivorio.dev518376.app530739;

public final class Bits
{
	public static boolean hasFlagSet(int flags)
	{
		final int HideOnClick = 8;
		return (flags & HideOnClick) != 0;
	}
}
