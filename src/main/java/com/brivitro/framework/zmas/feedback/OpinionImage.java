/*
 * Pairs an attachment's file path with the id the feedback screen assigns it.
 */
package com.brivitro.framework.zmas.feedback;

public class OpinionImage {
    public long id;
    public String path;

    public OpinionImage(long id, String path) {
        this.id = id;
        this.path = path;
    }
}
