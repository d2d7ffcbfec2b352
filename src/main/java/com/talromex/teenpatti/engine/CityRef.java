package com.talromex.teenpatti.engine;

/**
 * One city of the hall map: its id and name; the name has a setter but no getter.
 */
public final class CityRef {
	private int id;
	private String name;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}
}
