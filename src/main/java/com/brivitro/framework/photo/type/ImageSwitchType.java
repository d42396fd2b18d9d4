/*
 * Picking mode of a run, chosen with SelectOptions.setSwitchType.
 */
package com.brivitro.framework.photo.type;

public enum ImageSwitchType {
    SINGLE, MULTI
}
