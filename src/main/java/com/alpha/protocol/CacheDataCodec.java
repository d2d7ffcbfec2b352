/*
 * Writes a CacheData as a struct through a Protocol and reads it back. Writing emits field 1 as a
 * map of string keys to string values, then field 2 as a list of strings only when the list is
 * set, then a stop byte. Reading loops over field headers until one has type 0. It fills the
 * CacheData member that matches the field id and skips any other id, so fields this codec does not
 * know are passed over.
 */
package com.alpha.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CacheDataCodec extends StructCodec
{
	private static final StructHeader STRUCT = new StructHeader("CacheData");
	private static final FieldHeader VALUE_MAP = new FieldHeader("valueMap", (byte) 13, (short) 1);
	private static final FieldHeader VALUE_LIST = new FieldHeader("valueList", (byte) 15, (short) 2);

	@Override
	public final void write(Protocol protocol, CodecContext context) throws BaseProtocolException
	{
		CacheData data = (CacheData) context;
		protocol.writeStructBegin(STRUCT);
		protocol.writeFieldBegin(VALUE_MAP);
		protocol.writeMapBegin(new MapHeader((byte) 11, (byte) 11, data.valueMap.size()));
		for (Map.Entry entry : (Iterable<Map.Entry>) data.valueMap.entrySet())
		{
			protocol.writeString((String) entry.getKey());
			protocol.writeString((String) entry.getValue());
		}
		// A null list writes no field 2, so reading those bytes back leaves valueList as it was.
		if (data.valueList != null)
		{
			protocol.writeFieldBegin(VALUE_LIST);
			protocol.writeListBegin(new ListHeader((byte) 11, data.valueList.size()));
			for (Object value : data.valueList)
				protocol.writeString((String) value);
		}
		protocol.writeFieldStop();
	}

	@Override
	public final void read(Protocol protocol, CodecContext context) throws BaseProtocolException
	{
		CacheData data = (CacheData) context;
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
				// A capacity of twice the entry count keeps the default load factor from resizing
				// the map while it fills.
				data.valueMap = new HashMap(2 * map.size);
				for (int i = 0; i < map.size; i++)
					data.valueMap.put(protocol.readString(), protocol.readString());
				break;
			case 2:
				ListHeader list = protocol.readListBegin();
				data.valueList = new ArrayList(list.size);
				for (int i = 0; i < list.size; i++)
					data.valueList.add(protocol.readString());
				break;
			default:
				ProtocolSkipper.skip(protocol, field.type);
			}
		}
		protocol.readStructEnd();
	}
}
