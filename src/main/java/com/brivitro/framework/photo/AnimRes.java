/*
 * Holds integer animation resource ids; PhotoSelector passes two of them as screen transitions.
 */
package com.brivitro.framework.photo;

public final class AnimRes {

    public static final int exitAnim = 2130771997;
    public static final int reenterAnim = 2130772012;
    public static final int enterAnim = 2130772013;

}
