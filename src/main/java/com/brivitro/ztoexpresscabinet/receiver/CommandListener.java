/*
 * Base class for dispatcher listeners: the varargs constructor stores the actions it handles, and
 * onCommand is called with each intent whose action matches one of them.
 */
package com.brivitro.ztoexpresscabinet.receiver;

import android.content.Intent;

public abstract class CommandListener {
    private String[] actions;

    public CommandListener(String... action_Result) {
        setActions(action_Result);
    }

    public String[] getActions() {
        return actions;
    }

    public void setActions(String[] action_Result) {
        this.actions = action_Result;
    }

    public abstract void onCommand(String action, Intent intent);
}
