/*
 * Plain mutable record of one player's profile and tallies. Each of its fifteen private fields has
 * one public getter and one setter that read or store the value as given, with no checks, derived
 * values or shared state. Because nothing validates or clamps, a negative count or a null name is
 * kept unchanged. The class is not final, so a subclass can override its accessors.
 */
package com.talromex.teenpatti.engine;

public class PlayerInfo {
	/**
	 * Only customphoto and name are references. A new instance holds null in both and 0 in every
	 * int field until a setter runs.
	 */
	private String customphoto;
	private int endlessplayed;
	private int experience;
	private int flushstraight;
	private int groundid;
	private int id;
	private int kick;
	private int level;
	/**
	 * muscle and level are stored independently; nothing in this class links one to the other.
	 */
	private int muscle;
	private String name;
	private int photo;
	private int play;
	private int straight;
	private int three;
	private int win;

	public String getCustomphoto() {
		return customphoto;
	}

	public int getEndlessplayed() {
		return endlessplayed;
	}

	public int getExperience() {
		return experience;
	}

	public int getFlushstraight() {
		return flushstraight;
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

	public int getMuscle() {
		return muscle;
	}

	public String getName() {
		return name;
	}

	public int getPhoto() {
		return photo;
	}

	public int getPlay() {
		return play;
	}

	public int getStraight() {
		return straight;
	}

	public int getThree() {
		return three;
	}

	public int getWin() {
		return win;
	}

	public void setCustomphoto(String customphoto) {
		this.customphoto = customphoto;
	}

	public void setEndlessplayed(int endlessplayed) {
		this.endlessplayed = endlessplayed;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public void setFlushstraight(int flushstraight) {
		this.flushstraight = flushstraight;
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

	public void setMuscle(int muscle) {
		this.muscle = muscle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(int photo) {
		this.photo = photo;
	}

	public void setPlay(int play) {
		this.play = play;
	}

	public void setStraight(int straight) {
		this.straight = straight;
	}

	public void setThree(int three) {
		this.three = three;
	}

	public void setWin(int win) {
		this.win = win;
	}
}
