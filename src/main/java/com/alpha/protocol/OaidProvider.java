/*
 * Supplies the "oaid" identifier by reading the system secure setting of that name, which may be
 * null.
 */
package com.alpha.protocol;

import android.content.Context;
import android.provider.Settings;

public final class OaidProvider extends IdentifierProvider
{
	private Context context;

	public OaidProvider(Context ctx)
	{
		super("oaid");
		this.context = ctx;
	}

	@Override
	public final String fetchValue()
	{
		return Settings.Secure.getString(this.context.getContentResolver(), "oaid");
	}
}
