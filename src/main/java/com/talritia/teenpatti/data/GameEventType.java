package com.talritia.teenpatti.data;

/**
 * Type of a Request passed to Game3Activity.dispatch. Table moves and hand results are all sent
 * as CUSTOM, the only type dispatch handles.
 */
public final class GameEventType {

	public static final String CUSTOM = "custom";
}
