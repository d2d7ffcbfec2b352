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
		String str = DeviceIdUtil.getIdfa(this.context);
		if (str == null)
			return "";
		return str;
	}
}
