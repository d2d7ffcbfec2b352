/*
 * Element type code and element count that open a list.
 */
package com.alpha.protocol;

public final class ListHeader
{
	public final byte elementType;
	public final int size;

	public ListHeader(byte elementType, int size)
	{
		this.elementType = elementType;
		this.size = size;
	}
}
