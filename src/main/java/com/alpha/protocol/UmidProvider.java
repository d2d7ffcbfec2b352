package com.alpha.protocol;

import android.content.Context;

// The id the server hands out in its imprint.
public final class UmidProvider extends IdentifierProvider
{
	private Context context;

	public UmidProvider(Context ctx)
	{
		super("umid");
		this.context = ctx;
	}

	@Override
	public final String fetchValue()
	{
		String umid = ImprintManager.getInstance(this.context).getStore().getValue("umid");
		if (umid == null)
			return "";
		return umid;
	}
}
