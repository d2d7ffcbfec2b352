/*
 * Supplies the "serial" identifier from the platform's Build.SERIAL value.
 */
package com.alpha.protocol;

import android.os.Build;

public final class SerialProvider extends IdentifierProvider
{
	public SerialProvider()
	{
		super("serial");
	}

	@Override
	public final String fetchValue()
	{
		return Build.SERIAL;
	}
}
