/*
 * Supplies the identifier under key "android_id" by reading the system secure setting of that name
 * through the context's content resolver.
 */
package com.alpha.protocol;

import android.content.Context;
import android.provider.Settings;

public final class AndroidIdProvider extends IdentifierProvider
{
	private Context context;

	public AndroidIdProvider(Context ctx)
	{
		super("android_id");
		this.context = ctx;
	}

	@Override
	public final String fetchValue()
	{
		return Settings.Secure.getString(this.context.getContentResolver(), "android_id");
	}
}
