package com.brivitro.framework.imageviewer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * setInputEnabled never writes while no value is held, so the first value has to be stored some
 * other way.
 */
public class InputViewModel extends ViewModel {
    public MutableLiveData<Boolean> inputEnabled = new MutableLiveData<>();

    // Only updates once a value is present and it actually changes.
    public void setInputEnabled(boolean enable) {
        if (inputEnabled.getValue() != null) {
            if (inputEnabled.getValue() != enable) {
                inputEnabled.setValue(enable);
            }
        }
    }
}
