/*
 * Holds one tutorial line: the speaker's role key, the text, and the state, level and num that
 * GuideManager.shouldShow checks. The constructor takes level before state.
 */
package com.alpha.guide;

public final class GuideStep {

	int id;
	String role;
	String talk;
	int level;
	int state;
	int num;

	public GuideStep(int id, String role, String talk, int level, int state,
			int num) {
		super();
		this.id = id;
		this.role = role;
		this.talk = talk;
		this.level = level;
		this.state = state;
		this.num = num;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTalk(String talk) {
		this.talk = talk;
	}

}
