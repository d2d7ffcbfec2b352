/*
 * Supplies the "mac" identifier from the Wi-Fi connection info, but only when the app holds
 * ACCESS_WIFI_STATE.
 */
package com.alpha.protocol;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;

public final class MacProvider extends IdentifierProvider
{
	private Context context;

	public MacProvider(Context ctx)
	{
		super("mac");
		this.context = ctx;
	}

	@Override
	public final String fetchValue()
	{
		try
		{
			if (PermissionUtil.hasPermission(this.context, Manifest.permission.ACCESS_WIFI_STATE))
			{
				WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				return wifiManager.getConnectionInfo().getMacAddress();
			}
		}
		catch (Exception e)
		{
		}
		// Null when the permission is missing or the lookup throws, which makes needsRefresh mark
		// the provider unavailable.
		return null;
	}
}
