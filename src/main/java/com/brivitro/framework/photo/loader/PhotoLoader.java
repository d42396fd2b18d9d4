package com.brivitro.framework.photo.loader;

/**
 * Marker for the app's image loading, handed to the selector with setPhotoLoader.
 */
public interface PhotoLoader {
}
