package com.alpha.protocol;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class ImeiProvider extends IdentifierProvider
{
	private Context context;

	public ImeiProvider(Context ctx)
	{
		super("imei");
		this.context = ctx;
	}

	@Override
	public final String fetchValue()
	{
		TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
		try
		{
			if (PermissionUtil.hasPermission(this.context, "android.permission.READ_PHONE_STATE"))
			{
				String str = telephonyManager.getDeviceId();
				return str;
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}
}
