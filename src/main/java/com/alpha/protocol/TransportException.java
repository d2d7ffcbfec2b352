package com.alpha.protocol;

public final class TransportException extends BaseProtocolException
{
	protected int errorCode = 0;

	public TransportException()
	{
	}

	public TransportException(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public TransportException(String message)
	{
		super(message);
	}

	// Sets error code 1; the byte only selects this constructor.
	public TransportException(String message, byte unused)
	{
		super(message);
		this.errorCode = 1;
	}

	public TransportException(Throwable cause)
	{
		super(cause);
	}

	// Sets error code 0; the byte only selects this constructor.
	public TransportException(Throwable cause, byte unused)
	{
		super(cause);
		this.errorCode = 0;
	}
}
