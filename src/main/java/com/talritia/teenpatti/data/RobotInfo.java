/*
 * Holds the record of a table player or robot: coins, level, photo settings and ids. Its natural
 * order puts the largest coin count first. getHeadBitmap loads an avatar from external storage,
 * using a file named after the player.
 */
package com.talritia.teenpatti.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class RobotInfo implements Comparable<RobotInfo> {
	private String name;
	private long coin;
	private int kick;
	
	private int photo;
	private String customphoto;
	
	private int level;
	private int uid;
	private int id;
	private int groundid;

	/**
	 * Compares the other coin count against this one, so sorting is descending. Example: this =
	 * 500 and other = 200 gives a negative result, so this sorts first.
	 */
	public int compareTo(RobotInfo another) {
		return Long.valueOf(another.getCoin()).compareTo(coin);
	}

    /**
     * Reads the file at external storage + "/fbhead/" + name. It returns null when that file is
     * absent, and BitmapFactory.decodeFile also returns null if it can't decode the file.
     */
    public Bitmap getHeadBitmap() {
		File file = new File(Environment.getExternalStorageDirectory() + "/fbhead/"	+ this.getName());
		if ( file.exists() ) {
			return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/fbhead/"	+ this.getName());
		} else {
			return null;
		}
	}
	
	public long getCoin() {
		return coin;
	}

	public String getCustomphoto() {
		return customphoto;
	}
	
	public int getGroundid() {
		return groundid;
	}
	
	public int getId() {
		return id;
	}
	
	public int getKick() {
		return kick;
	}
	
	public int getLevel() {
		return level;
	}
	
	public String getName() {
		return name;
	}
	
	public int getPhoto() {
		return photo;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * The int overload widens into the long field.
	 */
	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setCoin(long coin) {
		this.coin = coin;
	}
	
	public void setCustomphoto(String customphoto) {
		this.customphoto = customphoto;
	}

	public void setGroundid(int groundid) {
		this.groundid = groundid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKick(int kick) {
		this.kick = kick;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setPhoto(int photo) {
		this.photo = photo;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}
}
