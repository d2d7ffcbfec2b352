/*
 * Checks whether the app, or the process calling into it, holds the given permission.
 */
package com.alpha.protocol;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtil
{
	public static boolean hasPermission(Context context, String permission)
	{
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
