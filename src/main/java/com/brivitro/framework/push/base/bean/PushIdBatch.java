/*
 * Plain holder that pairs a count with an array of long ids.
 */
package com.brivitro.framework.push.base.bean;

public class PushIdBatch {
    public int count;
    public long[] ids;
}
