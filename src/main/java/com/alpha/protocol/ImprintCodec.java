/*
 * Writes and reads an Imprint struct through a Protocol. Field 1 is a map from string keys to
 * nested ImprintEntry structs, and each entry is written by its own codec right after its key.
 * Field 2 is the int version, and field 3, the signature, appears only when it is not null.
 * Reading loops on field headers until type 0 and skips unknown ids.
 */
package com.alpha.protocol;

import java.util.HashMap;
import java.util.Map;

public final class ImprintCodec extends StructCodec
{
	private static final StructHeader STRUCT = new StructHeader("Imprint");
	private static final FieldHeader ENTRIES = new FieldHeader("entries", (byte) 13, (short) 1);
	private static final FieldHeader VERSION = new FieldHeader("version", (byte) 8, (short) 2);
	private static final FieldHeader SIGNATURE = new FieldHeader("signature", (byte) 11, (short) 3);

	@Override
	public final void write(Protocol protocol, CodecContext context) throws BaseProtocolException
	{
		Imprint imprint = (Imprint) context;
		protocol.writeStructBegin(STRUCT);
		protocol.writeFieldBegin(ENTRIES);
		// The value type differs from the string type 11 because each value is a nested entry
		// struct, not a string; the count tells the reader how many key-entry pairs follow.
		protocol.writeMapBegin(new MapHeader((byte) 11, (byte) 12, imprint.entries.size()));
		for (Map.Entry entry : (Iterable<Map.Entry>) imprint.entries.entrySet())
		{
			protocol.writeString((String) entry.getKey());
			((ImprintEntry) entry.getValue()).write(protocol);
		}
		protocol.writeFieldBegin(VERSION);
		protocol.writeInt(imprint.salt);
		if (imprint.signature != null)
		{
			protocol.writeFieldBegin(SIGNATURE);
			protocol.writeString(imprint.signature);
		}
		protocol.writeFieldStop();
	}

	@Override
	public final void read(Protocol protocol, CodecContext context) throws BaseProtocolException
	{
		Imprint imprint = (Imprint) context;
		protocol.readStructBegin();
		while (true)
		{
			FieldHeader field = protocol.readFieldBegin();
			if (field.type == 0)
				break;
			switch (field.id)
			{
			case 1:
				MapHeader map = protocol.readMapBegin();
				// The map is replaced rather than merged, so any entries already in the Imprint
				// are dropped when field 1 is read.
				imprint.entries = new HashMap(2 * map.size);
				for (int i = 0; i < map.size; i++)
				{
					String key = protocol.readString();
					ImprintEntry entry = new ImprintEntry();
					// The entry reads its own struct up to its stop byte, which leaves the stream
					// at the next key.
					entry.read(protocol);
					imprint.entries.put(key, entry);
				}
				break;
			case 2:
				imprint.salt = protocol.readInt();
				break;
			case 3:
				imprint.signature = protocol.readString();
				break;
			default:
				ProtocolSkipper.skip(protocol, field.type);
			}
		}
		protocol.readStructEnd();
	}
}
