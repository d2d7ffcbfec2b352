/*
 * Skips one encoded value of a given type by reading and discarding it through a Protocol, walking
 * structs, lists, sets and maps recursively. A static depth limit caps the nesting; it is
 * unlimited by default and shared by all callers.
 */
package com.alpha.protocol;

public final class ProtocolSkipper
{
	/**
	 * Static and not synchronized, so a value set through setMaxSkipDepth applies to every later
	 * skip in the process.
	 */
	private static int maxDepth = Integer.MAX_VALUE;

	public static void setMaxSkipDepth(int depth)
	{
		maxDepth = depth;
	}

	public static void skip(Protocol protocol, byte type) throws BaseProtocolException
	{
		skip(protocol, type, maxDepth);
	}

	// Reads and discards one value of the given wire type, recursing into containers.
	private static void skip(Protocol protocol, byte type, int depth) throws BaseProtocolException
	{
		// Each nested level passes depth - 1; with a maximum of 2, a list of ints passes with each
		// int at depth 1, but a non-empty list of non-empty int lists throws once an int is
		// reached at depth 0.
		if (depth <= 0)
			throw new BaseProtocolException("Maximum skip depth exceeded");
		switch (type)
		{
		case 2:
			protocol.readBool();
			break;
		case 3:
			protocol.readByte();
			break;
		case 6:
			protocol.readI16();
			break;
		case 8:
			protocol.readInt();
			break;
		case 10:
			protocol.readLong();
			break;
		case 4:
			protocol.readDouble();
			break;
		case 11:
			protocol.readBinary();
			break;
		case 12:
			protocol.readStructBegin();
			while (true)
			{
				FieldHeader fieldHeader = protocol.readFieldBegin();
				// Type 0 is the stop field that ends the struct.
				if (fieldHeader.type == 0)
					break;
				skip(protocol, fieldHeader.type, depth - 1);
			}
			protocol.readStructEnd();
			break;
		case 15:
		{
			ListHeader listHeader = protocol.readListBegin();
			// A size of 0 or less skips no elements.
			for (int i = 0; i < listHeader.size; i++)
				skip(protocol, listHeader.elementType, depth - 1);
			break;
		}
		case 14:
		{
			SetHeader setHeader = protocol.readSetBegin();
			for (int i = 0; i < setHeader.size; i++)
				skip(protocol, setHeader.elementType, depth - 1);
			break;
		}
		case 13:
		{
			MapHeader mapHeader = protocol.readMapBegin();
			for (int i = 0; i < mapHeader.size; i++)
			{
				skip(protocol, mapHeader.keyType, depth - 1);
				skip(protocol, mapHeader.valueType, depth - 1);
			}
			break;
		}
		// Unknown type codes read nothing, so the stream stays where it was.
		default:
			break;
		}
	}
}
