package com.brivitro.framework.imageviewer.utils;

public class FileNames {

    /**
     * The last path segment of a url or path, without query or fragment: "http://h/a/b.jpg?x=1"
     * gives "b.jpg". Null for a null url.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url.split("[?#]", 2)[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
