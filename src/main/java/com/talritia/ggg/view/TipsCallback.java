package com.talritia.ggg.view;

/**
 * A callback a ShowSquareTipsView holds for its tips.
 */
public interface TipsCallback {
}
