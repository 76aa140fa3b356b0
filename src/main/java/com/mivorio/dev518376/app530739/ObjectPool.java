package com.mivorio.dev518376.app530739;

import java.util.Arrays;

/**
 * Pool of reusable elements built by create(). While size fits the array, element i lives in slot
 * i. Otherwise positions wrap into slots as position % length, with positions[slot] holding the
 * owning position and -1 marking an empty slot.
 */
public abstract class ObjectPool<E>
{
	private E[] elements;
	private int[] positions;
	private int growStep, minCapacity, size;

	protected ObjectPool(int growStep, int minCapacity)
	{
		this.growStep = growStep;
		this.minCapacity = minCapacity;
	}
	
	@SuppressWarnings("unchecked")
	protected abstract E[] newArray(int length);
	protected abstract void recycle(E element);
	protected abstract E create();
	
	public final void ensureCapacity(int capacity, int size)
	{
		if (elements != null && capacity > elements.length)
		{
			// Grow the capacity to be a multiple of our grow-step
			capacity = growStep * (capacity / growStep + 1);
			if (positions != null)
			{
				if (elements != null && elements.length < positions.length)
					throw new IllegalStateException("positions.length > elements.length");
				// Assume elements and positions are the same length
				E[] existingElements = elements;
				int[] existingPositions = positions;
				elements = newArray(capacity);
				positions = new int[capacity];
				Arrays.fill(positions, -1);
				for (int i = 0; i < existingPositions.length; i++)
				{
					int position = existingPositions[i];
					if (position != -1)
					{
						// Tracked elements are rehashed, so position 37 moves to slot 7 at
						// capacity 30. Untracked elements are recycled.
						int arrayIndex = position % capacity;
						elements[arrayIndex] = existingElements[i];
						positions[arrayIndex] = position;
					}
					else if (existingElements[i] != null)
						recycle(existingElements[i]);
				}
			}
			else if (elements != null)
			{
				E[] existingElements = elements;
				elements = newArray(capacity);
				System.arraycopy(existingElements, 0, elements, 0, existingElements.length);
			}
		}
		if (elements == null)
		{
			// Definitely don't need the overhead of a positions array, just go with sequential elements
			if (size <= Math.max(capacity, minCapacity))
			{
				elements = newArray(Math.max(size, capacity));
				positions = null;
			}
			else
			{
				// Use at least one grow step of capacity and track the positions
				capacity = Math.max(capacity, growStep);
				elements = newArray(capacity);
				positions = new int[capacity];
				Arrays.fill(positions, -1);
			}
		}
		this.size = size;
	}
	
	public final E get(int position)
	{
		ensureCapacity(elements != null ? elements.length : growStep, size);
		if (elements != null)
		{
			if (elements.length >= size)
			{
				if (elements[position] == null)
					elements[position] = create();
			}
			else
			{
				int arrayIndex = position % elements.length;
				if (elements[arrayIndex] != null)
				{
					// We don't want to recycle it if it is still valid for our position
					if (positions == null || positions[arrayIndex] != position)
						recycle(elements[arrayIndex]);
				}
				else
					elements[arrayIndex] = create();
				if (positions != null)
					positions[arrayIndex] = position;
			}
		}
		return elements == null ? null : elements[elements.length >= size ? position : position % elements.length];
	}
}
