/*
 * Immutable struct header holding a name, empty by default.
 */
package com.alpha.protocol;

public final class StructHeader
{
	public final String name;

	public StructHeader()
	{
		this("");
	}

	public StructHeader(String name)
	{
		this.name = name;
	}
}
