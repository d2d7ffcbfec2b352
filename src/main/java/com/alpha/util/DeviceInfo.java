/*
 * Holds a set of device and network descriptors as plain strings, each filled in by its own
 * setter, and offers a static check of current connectivity. The check does not read the stored
 * fields. It asks the system ConnectivityManager for every known network and reports whether a
 * Wi-Fi or mobile one is connected.
 */
package com.alpha.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceInfo {
	private static final String TAG = DeviceInfo.class.getSimpleName();
	private String deviceName;
	private String userID;
	private String deviceSoftwareVersion;
	private String iccid;
	private String imei;
	private String imsi;
	/**
	 * Stored as text rather than a boolean, so whatever string the caller passes is kept
	 * unchanged.
	 */
	private String isWifi;
	private String macAddress;
	private String networkCountryIso;
	private String networkType;
	private String operatorName;
	private String phoneType;
	private String screenSize;
	private String sysDateTime;

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
		this.deviceSoftwareVersion = deviceSoftwareVersion;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setIsWifi(String isWifi) {
		this.isWifi = isWifi;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setNetworkCountryIso(String networkCountryIso) {
		this.networkCountryIso = networkCountryIso;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setScreenSize(String screenSize) { this.screenSize = screenSize; }

	public void setSysDateTime(String sysDateTime) { this.sysDateTime = sysDateTime; }

	/**
	 * Returns true as soon as one entry is both CONNECTED and of Wi-Fi or mobile type; the scan
	 * stops there, so later entries are not examined.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					// Both tests must pass: a Wi-Fi entry that is still connecting is skipped, and
					// a connected network of another type, such as Bluetooth, does not count.
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						if (netInfo[i].getType() == ConnectivityManager.TYPE_WIFI ||
								netInfo[i].getType() == ConnectivityManager.TYPE_MOBILE) {
							return true;
						}
					}
				}
			}
		}
		// Reached when the system service is missing, the info array is null, or no entry matched.
		return false;
	}
}
