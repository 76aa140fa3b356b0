/*
 * Int-keyed store of Item values, written with put and read with get.
 */
package com.mivorio.dev518376.app530739;

public interface IntMap
{
	void put(int key, Item value);
	Item get(int key);
	
}
