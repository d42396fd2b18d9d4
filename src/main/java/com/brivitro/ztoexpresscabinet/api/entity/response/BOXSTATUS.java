/*
 * Five box usage states; declaration order fixes each constant's ordinal.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

/**
 * 箱盒的使用情况
 */
public enum BOXSTATUS {
    NO_USE,
    IN_USE,
    WHITE_BOX,
    RENT_BOX,
    APPOINT_BOX
}
