/*
 * Keeps each request value under its key and converts numbers on read, so a value put as an int
 * can be read back as a Long and the reverse.
 */
package com.alpha.params;

import java.util.HashMap;

/** HashMap-backed RequestParams. */
public class RequestParamsImpl implements RequestParams {

	private final HashMap<String, Object> values = new HashMap<String, Object>();

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public boolean containsKey(String key) {
		return values.containsKey(key);
	}

	public Integer getInt(String key) {
		Number value = (Number) values.get(key);
		// Narrowing keeps only the low 32 bits: a long 4294967297 reads back as 1.
		return value == null ? null : Integer.valueOf(value.intValue());
	}

	public Long getLong(String key) {
		Number value = (Number) values.get(key);
		return value == null ? null : Long.valueOf(value.longValue());
	}

	/**
	 * A missing key gives null, and a non-Boolean value throws ClassCastException.
	 */
	public Boolean getBoolean(String key) {
		return (Boolean) values.get(key);
	}

	public Object getObject(String key) {
		return values.get(key);
	}
}
