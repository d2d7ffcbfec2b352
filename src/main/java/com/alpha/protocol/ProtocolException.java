/*
 * Protocol-level exception with an integer error code that defaults to 0 and is set only by the
 * int constructor.
 */
package com.alpha.protocol;

public final class ProtocolException extends BaseProtocolException
{
	protected int errorCode = 0;

	public ProtocolException()
	{
	}

	public ProtocolException(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public ProtocolException(String message)
	{
		super(message);
	}

	public ProtocolException(Throwable cause)
	{
		super(cause);
	}
}
