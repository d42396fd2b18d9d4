// Stand-in for StandOut's window flags (wei.mark.standout.constants.StandOutFlags), as the
// project's DebugWindow combines them; StandOutWindow and ui.Window act on each.
package wei.mark.standout.constants;

public class StandOutFlags {
    /** A title bar with a close button (and a hide button with FLAG_WINDOW_HIDE_ENABLE). */
    public static final int FLAG_DECORATION_SYSTEM = 1;
    /** Dragging anywhere on the window moves it (else only the title bar does). */
    public static final int FLAG_BODY_MOVE_ENABLE = 1 << 1;
    public static final int FLAG_WINDOW_HIDE_ENABLE = 1 << 2;
    public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TAP = 1 << 3;
    /** Keeps the window inside the screen when it moves or grows. */
    public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 4;
    /** Two fingers resize the window, not below its minimum size. */
    public static final int FLAG_WINDOW_PINCH_RESIZE_ENABLE = 1 << 5;
}
