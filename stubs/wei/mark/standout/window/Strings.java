// Stand-in for the StandOut copy's text check that DebugWindow calls (an unnamed helper in
// wei.mark.standout.window, worked out from that caller): true when both parts are non-empty.
package wei.mark.standout.window;

import android.text.TextUtils;

public class Strings {
    public static boolean notEmpty(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b);
    }
}
