/*
 * Resource ids for the selected and normal type-label backgrounds.
 */
package com.brivitro.framework.zmas.feedback;

public final class FeedbackDrawables {
    public static final int SELECTED_BACKGROUND = 2131230827;
    public static final int NORMAL_BACKGROUND = 2131230828;
}
