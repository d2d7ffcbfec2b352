package com.alpha.params;

/**
 * Named values of one game request (pid, ante, potamount, ifaccept, ...).
 * Numbers may be put as int or long and are read back in either width.
 */
public interface RequestParams {

	void put(String key, Object value);

	boolean containsKey(String key);

	Integer getInt(String key);

	Long getLong(String key);

	Boolean getBoolean(String key);

	Object getObject(String key);
}
