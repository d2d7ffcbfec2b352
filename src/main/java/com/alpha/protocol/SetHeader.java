/*
 * Immutable set header holding an element type and count; the no-arg form gives type 0 and size 0,
 * and a ListHeader converts directly.
 */
package com.alpha.protocol;

public final class SetHeader
{
	public final int size;
	public final byte elementType;

	public SetHeader()
	{
		this((byte) 0, 0);
	}

	public SetHeader(byte elementType, int size)
	{
		this.elementType = elementType;
		this.size = size;
	}

	public SetHeader(ListHeader listHeader)
	{
		this(listHeader.elementType, listHeader.size);
	}
}
