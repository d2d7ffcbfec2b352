/*
 * Turns protocol calls into bytes on a Transport and back again. Each container starts with its
 * type bytes and an int count, and each field starts with a type byte and a two-byte id. A single
 * 0 byte ends a struct, while struct begin and struct end write nothing. Every number passes
 * through one shared 8-byte scratch buffer, so one instance is not to be used from two threads at
 * once.
 */
package com.alpha.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

// Plain binary encoding: numbers big-endian, strings and binaries as an int length and their bytes.
public class PrimitiveProtocol extends Protocol
{
	/**
	 * Scratch space for one number; 8 bytes covers a long, the widest value handled.
	 */
	private final byte[] buffer = new byte[8];

	public PrimitiveProtocol(Transport transport)
	{
		super(transport);
	}

	@Override
	public void writeMessageBegin(MessageHeader messageBegin) throws BaseProtocolException
	{
		writeString(messageBegin.name);
		writeByte(messageBegin.type);
		writeInt(messageBegin.seqid);
	}

	@Override
	public void writeMessageEnd()
	{
	}

	@Override
	public void writeStructBegin(StructHeader structBegin)
	{
	}

	@Override
	public void readStructEnd()
	{
	}

	@Override
	public void writeFieldBegin(FieldHeader fieldBegin) throws TransportException
	{
		// A field header costs three bytes, so the signature field in ImprintCodec, type 11 with
		// id 3, writes 0x0B 0x00 0x03.
		writeByte(fieldBegin.type);
		writeI16(fieldBegin.id);
	}

	@Override
	public void writeFieldStop() throws TransportException
	{
		// A lone 0 type byte ends the struct, and readers stop when they meet a field type of 0.
		writeByte((byte) 0);
	}

	@Override
	public void writeListBegin(ListHeader listBegin) throws TransportException
	{
		writeByte(listBegin.elementType);
		writeInt(listBegin.size);
	}

	@Override
	public void writeSetBegin(SetHeader setBegin) throws TransportException
	{
		writeByte(setBegin.elementType);
		writeInt(setBegin.size);
	}

	@Override
	public void writeMapBegin(MapHeader mapBegin) throws TransportException
	{
		writeByte(mapBegin.keyType);
		// A map header is six bytes: the key type, the value type and then the four-byte count.
		writeByte(mapBegin.valueType);
		writeInt(mapBegin.size);
	}

	@Override
	public void writeBool(boolean b) throws TransportException
	{
		writeByte(b ? (byte) 1 : (byte) 0);
	}

	@Override
	public void writeByte(byte b) throws TransportException
	{
		this.buffer[0] = b;
		this.transport.write(this.buffer, 0, 1);
	}

	@Override
	public void writeI16(short i16) throws TransportException
	{
		writeBigEndian(i16, 2);
	}

	@Override
	public void writeInt(int i32) throws TransportException
	{
		writeBigEndian(i32, 4);
	}

	@Override
	public void writeLong(long i64) throws TransportException
	{
		writeBigEndian(i64, 8);
	}

	@Override
	public void writeDouble(double dub) throws TransportException
	{
		// A double is sent as its IEEE bit pattern in the eight-byte long form.
		writeLong(Double.doubleToLongBits(dub));
	}

	@Override
	public void writeString(String str) throws BaseProtocolException
	{
		// The length is the UTF-8 byte count, not the char count, so "é" writes a length of 2.
		byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
		writeInt(bytes.length);
		this.transport.write(bytes, 0, bytes.length);
	}

	@Override
	public void writeBinary(ByteBuffer buf) throws TransportException
	{
		// Only the bytes between position and limit are written, and the buffer's position is not
		// moved.
		int length = buf.limit() - buf.position();
		writeInt(length);
		this.transport.write(buf.array(), buf.arrayOffset() + buf.position(), length);
	}

	@Override
	public void readMessageEnd()
	{
	}

	@Override
	public StructHeader readStructBegin()
	{
		return new StructHeader();
	}

	@Override
	public FieldHeader readFieldBegin() throws TransportException
	{
		byte type = readByte();
		// The stop byte has no id after it, so no id is read when the type is 0.
		short id = type == 0 ? 0 : readI16();
		return new FieldHeader("", type, id);
	}

	@Override
	public ListHeader readListBegin() throws TransportException
	{
		return new ListHeader(readByte(), readInt());
	}

	@Override
	public SetHeader readSetBegin() throws TransportException
	{
		// A set header has the same byte layout as a list header.
		return new SetHeader(readListBegin());
	}

	@Override
	public MapHeader readMapBegin() throws TransportException
	{
		return new MapHeader(readByte(), readByte(), readInt());
	}

	@Override
	public boolean readBool() throws TransportException
	{
		// Only a byte of exactly 1 reads as true; any other byte reads as false.
		return readByte() == 1;
	}

	@Override
	public byte readByte() throws TransportException
	{
		this.transport.readAll(this.buffer, 0, 1);
		return this.buffer[0];
	}

	@Override
	public short readI16() throws TransportException
	{
		// Casting the two-byte value keeps its sign, so the bytes FF FE give -2.
		return (short) readBigEndian(2);
	}

	@Override
	public int readInt() throws TransportException
	{
		return (int) readBigEndian(4);
	}

	@Override
	public long readLong() throws TransportException
	{
		return readBigEndian(8);
	}

	@Override
	public double readDouble() throws TransportException
	{
		return Double.longBitsToDouble(readLong());
	}

	@Override
	public String readString() throws BaseProtocolException
	{
		return new String(readBytes(readInt()), StandardCharsets.UTF_8);
	}

	@Override
	public ByteBuffer readBinary() throws TransportException
	{
		// The returned buffer wraps a new array that holds exactly the bytes read.
		return ByteBuffer.wrap(readBytes(readInt()));
	}

	private void writeBigEndian(long value, int count) throws TransportException
	{
		for (int i = 0; i < count; i++)
			this.buffer[i] = (byte) (value >> 8 * (count - 1 - i));
		this.transport.write(this.buffer, 0, count);
	}

	private long readBigEndian(int count) throws TransportException
	{
		// readAll fills all count bytes or throws, so a partly read number is never assembled.
		this.transport.readAll(this.buffer, 0, count);
		long value = 0;
		for (int i = 0; i < count; i++)
			value = value << 8 | this.buffer[i] & 0xFF;
		return value;
	}

	private byte[] readBytes(int length) throws TransportException
	{
		byte[] bytes = new byte[length];
		this.transport.readAll(bytes, 0, length);
		return bytes;
	}
}
