/*
 * Identifier provider under key idfa that fetches the value through DeviceIdUtil and turns null
 * into an empty string.
 */
package com.alpha.protocol;

import android.content.Context;

public final class IdfaProvider extends IdentifierProvider
{
	private Context context;

	public IdfaProvider(Context ctx)
	{
		super("idfa");
		this.context = ctx;
	}

	@Override
	public final String fetchValue()
	{
		String idfa = DeviceIdUtil.getIdfa(this.context);
		if (idfa == null)
			return "";
		return idfa;
	}
}
