/*
 * Abstract base for wire protocols that encode and decode messages, structs, fields, containers
 * and primitive values over a Transport. Containers announce their element types and sizes in a
 * header before the elements, and a field header of type 0 ends a struct, which is how
 * ProtocolSkipper walks values without knowing their layout. Subclasses supply all encoding; the
 * base keeps only the transport and two overridable hooks.
 */
package com.alpha.protocol;

import java.nio.ByteBuffer;

public abstract class Protocol
{
	/**
	 * Set once in the constructor and used by subclasses to move bytes.
	 */
	protected Transport transport;

	protected Protocol(Transport transport)
	{
		this.transport = transport;
	}

	public abstract void writeMessageBegin(MessageHeader messageBegin) throws BaseProtocolException;

	public abstract void writeMessageEnd() throws TransportException;

	public abstract void writeStructBegin(StructHeader structBegin);

	public abstract void readStructEnd();

	public abstract void writeFieldBegin(FieldHeader fieldBegin) throws TransportException;

	/**
	 * Ends a struct's field list; when reading, a field header with type 0 stands for this stop.
	 */
	public abstract void writeFieldStop() throws TransportException;

	public abstract void writeListBegin(ListHeader listBegin) throws TransportException;

	public abstract void writeSetBegin(SetHeader setBegin) throws TransportException;

	public abstract void writeMapBegin(MapHeader mapBegin) throws TransportException;

	public abstract void writeBool(boolean b) throws TransportException;

	public abstract void writeByte(byte b) throws TransportException;

	public abstract void writeI16(short i16) throws TransportException;

	public abstract void writeInt(int i32) throws TransportException;

	public abstract void writeLong(long i64) throws TransportException;

	public abstract void writeDouble(double dub) throws TransportException;

	public abstract void writeString(String str) throws BaseProtocolException;

	public abstract void writeBinary(ByteBuffer buf) throws TransportException;

	public abstract void readMessageEnd();

	public abstract StructHeader readStructBegin();

	/**
	 * Returns the next field's header; type 0 means no more fields.
	 */
	public abstract FieldHeader readFieldBegin() throws ProtocolException, TransportException;

	/**
	 * Container headers give element types and a count, after which the caller must read exactly
	 * that many elements.
	 */
	public abstract ListHeader readListBegin() throws ProtocolException, TransportException;

	public abstract SetHeader readSetBegin() throws ProtocolException, TransportException;

	public abstract MapHeader readMapBegin() throws ProtocolException, TransportException;

	public abstract boolean readBool() throws ProtocolException, TransportException;

	public abstract byte readByte() throws ProtocolException, TransportException;

	public abstract short readI16() throws ProtocolException, TransportException;

	public abstract int readInt() throws ProtocolException, TransportException;

	public abstract long readLong() throws ProtocolException, TransportException;

	public abstract double readDouble() throws ProtocolException, TransportException;

	public abstract String readString() throws BaseProtocolException;

	public abstract ByteBuffer readBinary() throws ProtocolException, TransportException;
	
	/**
	 * Empty by default; subclasses may override it.
	 */
	public void reset()
	{
	}

	/**
	 * Codec base class tied to this protocol: StructCodec here, while BitSetProtocol returns
	 * BitSetCodec.
	 */
	public Class getHelperClass()
	{
		return StructCodec.class;
	}
}
