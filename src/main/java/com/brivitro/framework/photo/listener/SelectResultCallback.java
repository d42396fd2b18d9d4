package com.brivitro.framework.photo.listener;

import java.util.List;

public interface SelectResultCallback {
    /**
     * @param result   paths of the chosen files, in selection order
     * @param original whether the original-image box was checked
     */
    void onResult(List<String> result, boolean original);
}
