package com.brivitro.framework.photo;

/**
 * Where the grid opens: at its first item, or scrolled to its last.
 */
public enum PositionType {
    TOP, BOTTOM
}
