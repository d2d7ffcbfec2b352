package com.talritia.ggg.activity;

import android.app.Activity;

public class BaseActivity extends Activity {

    protected final String TAG = getClass().getSimpleName();
}
