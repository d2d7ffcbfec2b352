package com.talritia.ggg.view;

/**
 * Held by Game3Activity; it has no members.
 */
public final class ViewHelper {
}
