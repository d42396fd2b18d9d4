/*
 * Resource id of the string array listing the opinion types.
 */
package com.brivitro.framework.zmas.feedback;

public final class FeedbackStringArrays {
    public static final int OPINION_TYPES = 2130903040;
}
