/*
 * Lists the Facebook permissions the app uses, each with its Graph permission string, returned by
 * toString, and a flag marking user_friends as required and publish_actions as optional.
 */
package com.alpha.facebook;

public enum FbPermission {
    USER_FRIENDS("user_friends", true),
    PUBLISH_ACTIONS("publish_actions", false);
    
    private boolean required;
    private String value;

    private FbPermission(String s, boolean required) {
        this.value = s;
        this.required = required;
    }

    public final boolean isRequired() {
        return this.required;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
