package com.alpha.protocol;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdUtil
{
	// The advertising id the system keeps in its secure settings, or null.
	public static String getIdfa(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
	}
}
