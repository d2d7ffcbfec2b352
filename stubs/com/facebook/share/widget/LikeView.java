// Stands in for the Facebook SDK's LikeView: a "Like" label whose tap writes a like of its object
// into the local store ("likes").
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.LocalStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LikeView extends TextView {

    public enum ObjectType {
        PAGE
    }

    private final Map<String, Object> like = new HashMap<String, Object>();

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Like");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LocalStore.append("likes", new JSONObject(like));
                } catch (Exception e) {
                    Log.w("LikeView", "like not written", e);
                }
            }
        });
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        like.put("object", objectId);
        like.put("type", objectType.name());
    }
}
