package com.brivitro.framework.photo.listener;

import com.brivitro.framework.photo.type.ErrorType;

public interface SelectErrorListener {
    /**
     * @return true to close the picker after the error
     */
    boolean onError(ErrorType code);
}
