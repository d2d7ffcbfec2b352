/*
 * Checked exception declared by the codec and protocol read and write methods.
 */
package com.alpha.protocol;

public class BaseProtocolException extends Exception
{
	public BaseProtocolException()
	{
	}

	public BaseProtocolException(String message)
	{
		super(message);
	}

	public BaseProtocolException(Throwable cause)
	{
		super(cause);
	}
}
