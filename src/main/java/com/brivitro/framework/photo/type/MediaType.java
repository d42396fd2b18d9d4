/*
 * The kind of a MediaFile, set from the media store's type column.
 */
package com.brivitro.framework.photo.type;

public enum MediaType {
    PHOTO, VIDEO
}
