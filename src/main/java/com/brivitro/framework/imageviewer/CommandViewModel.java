/*
 * Holds a live (command name, argument) pair that the image viewer fragment observes to change
 * page or dismiss.
 */
package com.brivitro.framework.imageviewer;

import android.util.Pair;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class CommandViewModel extends ViewModel {
    public MutableLiveData<Pair<String, Object>> command = new MutableLiveData<>();
}
