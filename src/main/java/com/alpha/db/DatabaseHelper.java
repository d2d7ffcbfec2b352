/*
 * Opens the app's SQLite database at schema version 5. onCreate builds the current setting, robots
 * and playerinfo tables and seeds one setting row and one player row. onUpgrade brings older
 * databases up to the same columns by adding them in steps. After any upgrade, a shared preference
 * flag named addtomax is set to true.
 */
package com.alpha.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alpha.util.Logger;
import com.talritia.ggg.GGGApplication;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper() {
		super(GGGApplication.getInstance(), "TEENPATTI.db", null, 5);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS setting(id INTEGER , volume TEXT(10),  effect TEXT(10) ,receive_notice  TEXT(5),PRIMARY KEY (id ASC))");
		// id is the integer primary key, so it is assigned automatically; volume and effect are
		// stored as text.
		db.execSQL("insert into setting(volume,effect,receive_notice) values('20','80','')");        
		db.execSQL("CREATE TABLE IF NOT EXISTS robots(id INTEGER,uid INTEGER,name Text,coin INTEGER,groundid INTEGER,photo INTEGER,level INTEGER,kick INTEGER,customphoto TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS playerinfo(id INTEGER,name TEXT,level INTEGER,photo INTEGER,experience INTEGER,groundid INTEGER,win INTEGER,play INTEGER,muscle INTEGER,endlessplayed INTEGER,kick INTEGER,straight INTEGER,flushstraight INTEGER,three INTEGER,customphoto TEXT)");
		db.execSQL("insert into playerinfo(id,name,level,photo,experience,groundid,win,play,muscle,kick,straight,flushstraight,three,customphoto) values(0,'KING',1,1,0,0,0,0,30,0,0,0,0,'')");    
		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// The steps are cumulative: a version 3 database runs both blocks, and a version 4
		// database runs only the second.
		if(oldVersion < 4){
			db.execSQL("ALTER TABLE robots  ADD COLUMN kick INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN endlessplayed INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN kick INTEGER DEFAULT(0)");
		}
		if(oldVersion < 5){
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN straight INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN flushstraight INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN three INTEGER DEFAULT(0)");
			db.execSQL("ALTER TABLE playerinfo  ADD COLUMN customphoto TEXT DEFAULT('')");
			db.execSQL("ALTER TABLE robots  ADD COLUMN customphoto TEXT DEFAULT('')");
		}
		
		// commit writes the preference synchronously, before the upgrade returns.
		GGGApplication.prefs.edit().putBoolean("addtomax",true).commit();
		Logger.error("升级用户体力加满", "升级用户体力加满");
		
	}
}
