/*
 * The error codes passed to SelectErrorListener.onError.
 */
package com.brivitro.framework.photo.type;

public enum ErrorType {
    FILE_MAX_SIZE, MAX_COUNT, VIDEO_PLAY
}
