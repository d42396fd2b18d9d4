/*
 * Holds the picker's shared state as LiveData fields, one instance per activity, so the activity
 * and its fragments exchange folder, file list, selection, tap and original-image values without
 * holding references to each other.
 */
package com.brivitro.framework.photo.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivitro.framework.photo.data.MediaFile;
import com.brivitro.framework.photo.data.MediaFolder;

import java.util.List;

/**
 * Fields are public and mutable, and any holder can set values that all current observers receive.
 */
public class PhotoSelectViewModel extends ViewModel {
    // 所有多媒体文件列表（所有选择可用的）
    public MutableLiveData<List<MediaFile>> allMediaFiles = new MutableLiveData<>();
    // 选取的多媒体文件
    public MutableLiveData<List<MediaFile>> selectedFiles = new MutableLiveData<>();
    // 点击的文件
    public MutableLiveData<MediaFile> clickedFile = new MutableLiveData<>();
    // 是否勾选原始文件
    public MutableLiveData<Boolean> artworkChecked = new MutableLiveData<>();
    // 选中某个文件
    public MutableLiveData<MediaFile> toggledFile = new MutableLiveData<>();
    // 点击位置
    public MutableLiveData<Integer> clickPosition = new MutableLiveData<>();
    // 当前展示的文件夹
    public MutableLiveData<MediaFolder> currentFolder  = new MutableLiveData<>();
}
