/*
 * Supplies the Codec used to serialize an object.
 */
package com.alpha.protocol;

public abstract interface CodecProvider
{
	public abstract Codec getCodec();
}
