/*
 * Static helpers for the screen width, pixel sizes, cache keys and the app version code.
 */
package com.alpha.async;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageUtils {

	public static final int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Returns the lowercase hex MD5 of the string's default-charset bytes, padding each byte to
	 * two digits so the key is 32 characters long; if MD5 is unavailable, the decimal hashCode is
	 * used instead.
	 */
	public static String md5(String input) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(input.getBytes());
			byte[] bytes = digest.digest();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				String hex = Integer.toHexString(bytes[i] & 0xff);
				if (hex.length() == 1) {
					builder.append('0');
				}
				builder.append(hex);
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(input.hashCode());
		}
	}

	public static int getFourDpInPx(Context reqContext) {
		// Rounds 4dp to the nearest pixel; for example, density 2.625 gives 10.5 + 0.5 = 11.
		return (int) (0.5f + reqContext.getResources().getDisplayMetrics().density * 4.0f);
	}

	public static int getVersionCode(Context reqContext) {
		int versionCode;

		try {
			versionCode = reqContext.getPackageManager().getPackageInfo(reqContext.getPackageName(), 0).versionCode;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Falls back to 1 when the package lookup fails.
			versionCode = 1;
		}

		return versionCode;
	}
	
}
