/*
 * Handles each queued intent on the IntentService worker thread by reading the integer stored
 * under "alarmbean" in the application's shared preferences, logging it and writing it back one
 * higher, then logging the component of the task now on top.
 */
package com.talritia.ggg.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alpha.util.Logger;
import com.talritia.ggg.GGGApplication;

import java.util.List;

public class BeanService extends IntentService{

	public BeanService() {
		super("addbean");
	}
	
	public BeanService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int bean = GGGApplication.prefs.getInt("alarmbean", 0);
		Logger.info("addbean", ""+bean);
		// commit() writes synchronously; with the key absent, the first intent logs 0 and stores
		// 1.
		GGGApplication.prefs.edit().putInt("alarmbean", bean+1).commit();
		
		
		ActivityManager am =  (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		// Only one task is requested, so index 0 is the top one; the list is checked for null and
		// empty before use.
		List<ActivityManager.RunningTaskInfo> rti=am.getRunningTasks(1);
		if(rti!=null && !rti.isEmpty()){
			ComponentName topActivity=rti.get(0).topActivity;
			Logger.info("BeanService", "topActivity:"+topActivity.flattenToString());
			String packageName=topActivity.getPackageName();
			packageName.equals(getPackageName());
		}
	}

}
