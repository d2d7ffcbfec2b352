/*
 * Writes and reads an ImprintEntry struct through a Protocol: field 1 is the value string, field 2
 * the long timestamp and field 3 the data string, closed by a stop byte. The two strings are
 * written only when they are not null, while the timestamp is always written. Reading loops on
 * field headers until type 0 and skips unknown ids.
 */
package com.alpha.protocol;

public final class ImprintEntryCodec extends StructCodec
{
	private static final StructHeader STRUCT = new StructHeader("ImprintEntry");
	private static final FieldHeader VALUE = new FieldHeader("value", (byte) 11, (short) 1);
	private static final FieldHeader TIMESTAMP = new FieldHeader("timestamp", (byte) 10, (short) 2);
	private static final FieldHeader DATA = new FieldHeader("data", (byte) 11, (short) 3);

	@Override
	public final void write(Protocol protocol, CodecContext context) throws BaseProtocolException
	{
		ImprintEntry entry = (ImprintEntry) context;
		protocol.writeStructBegin(STRUCT);
		// Leaving out a null value means the entry read back keeps value null, and that is how
		// isRetained recognises a removal.
		if (entry.value != null)
		{
			protocol.writeFieldBegin(VALUE);
			protocol.writeString(entry.value);
		}
		protocol.writeFieldBegin(TIMESTAMP);
		protocol.writeLong(entry.timestamp);
		if (entry.data != null)
		{
			protocol.writeFieldBegin(DATA);
			protocol.writeString(entry.data);
		}
		protocol.writeFieldStop();
	}

	@Override
	public final void read(Protocol protocol, CodecContext context) throws BaseProtocolException
	{
		ImprintEntry entry = (ImprintEntry) context;
		protocol.readStructBegin();
		while (true)
		{
			FieldHeader field = protocol.readFieldBegin();
			if (field.type == 0)
				break;
			switch (field.id)
			{
			case 1:
				entry.value = protocol.readString();
				break;
			case 2:
				entry.timestamp = protocol.readLong();
				break;
			case 3:
				entry.data = protocol.readString();
				break;
			default:
				ProtocolSkipper.skip(protocol, field.type);
			}
		}
		protocol.readStructEnd();
	}
}
