package com.talritia.ggg.activity;

/**
 * The activity GameUtils.startAlarm addresses its alarm intent to. Nothing calls startAlarm, so
 * nothing starts it; it is not in the manifest.
 */
public class GameActivity extends BaseActivity {
}
