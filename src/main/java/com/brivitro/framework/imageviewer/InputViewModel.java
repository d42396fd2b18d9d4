package com.brivitro.framework.imageviewer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.o;

/**
 * setInputEnabled never writes while no value is held, so the first value has to be stored some
 * other way.
 */
public class InputViewModel extends ViewModel {
    public o<Boolean> inputEnabled = new o<>();

    // Only updates once a value is present and it actually changes.
    public void setInputEnabled(boolean enable) {
        if (inputEnabled.e() != null) {
            if (inputEnabled.e() != enable) {
                inputEnabled.j(enable);
            }
        }
    }
}
