/*
 * Identifier provider under key imei that returns the telephony device ID, and only when the app
 * holds READ_PHONE_STATE.
 */
package com.alpha.protocol;

import android.Manifest;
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
		TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			// Any exception while checking the permission or reading the ID yields null, the same
			// as a missing permission.
			if (PermissionUtil.hasPermission(this.context, Manifest.permission.READ_PHONE_STATE))
			{
				return telephonyManager.getDeviceId();
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}
}
