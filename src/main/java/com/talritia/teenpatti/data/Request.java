/*
 * Pairs a request type string with an untyped argument map, both stored by reference through the
 * setters.
 */
package com.talritia.teenpatti.data;

import java.util.Map;

public final class Request {

	public String type;
	Map arguments;

	public Request(String type, Map arguments) {
		setType(type);
		setArguments(arguments);
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setArguments(Map arguments) {
		this.arguments = arguments;
	}

	public final Map getArguments() {
		return arguments;
	}
}
