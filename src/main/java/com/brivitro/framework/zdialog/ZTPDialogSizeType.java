package com.brivitro.framework.zdialog;

/**
 * Width or height rule of a ZtpDialog; PRRCENTAGE takes a ratio of the screen.
 */
public enum ZTPDialogSizeType {
    WRAP_CONTENT, MATCH_PARENT, PRRCENTAGE
}
