package com.mivorio.dev518376.app530739;

/**
 * A value that an IntMap holds under an int key.
 */
public class Item
{
}
