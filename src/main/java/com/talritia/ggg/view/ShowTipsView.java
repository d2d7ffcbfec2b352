package com.talritia.ggg.view;

import android.content.Context;

/**
 * The tips overlay as built by ShowTipsViewBuilder and TipsViewBuilder; it draws as its parent.
 */
public class ShowTipsView extends ShowSquareTipsView {

    public ShowTipsView(Context context) {
        super(context);
    }
}
