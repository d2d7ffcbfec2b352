/*
 * Name, wire type code and numeric id that open one field of a struct.
 */
package com.alpha.protocol;

public final class FieldHeader
{
	public final String name;
	public final byte type;
	public final short id;

	public FieldHeader(String name, byte type, short id)
	{
		this.name = name;
		this.type = type;
		this.id = id;
	}
}
