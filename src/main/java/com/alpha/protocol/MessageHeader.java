/*
 * Name, type byte and sequence id that are written at the start of a message.
 */
package com.alpha.protocol;

public final class MessageHeader
{
	public final String name;
	public final byte type;
	public final int seqid;

	public MessageHeader(String name, byte type, int seqid)
	{
		this.name = name;
		this.type = type;
		this.seqid = seqid;
	}
}
