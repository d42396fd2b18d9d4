package com.brivitro.framework.photo;

/**
 * SELECT picks files; HEAD (avatar) picks one photo for the editor, without preview or confirm.
 */
public enum PhotoType {
    SELECT, HEAD
}
