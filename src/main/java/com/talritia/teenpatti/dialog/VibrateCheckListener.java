/*
 * Keeps the vibrate preference in step with SettingDialog's toggle: every change to the checked
 * state is written under the vibrate key and committed at once.
 */
package com.talritia.teenpatti.dialog;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.talritia.ggg.GGGApplication;

final class VibrateCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    VibrateCheckListener(SettingDialog settingdialog, ToggleButton togglebutton) {
        super();
        dialog = settingdialog;
        toggle = togglebutton;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The toggle already has this state, so setChecked changes nothing and does not call the
        // listener again.
        toggle.setChecked(flag);
        GGGApplication.prefsEditor.putBoolean("vibrate", flag).commit();
    }

    private final ToggleButton toggle;
    final SettingDialog dialog;
}
