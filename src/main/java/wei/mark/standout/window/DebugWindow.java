/*
 * Shows a floating window that streams error-level logcat output into a scrolling text view.
 * createAndAttachView inflates the layout and starts a background LogcatRunnable. That runnable
 * hands each log line to sendData with request code 0, and onReceiveData appends the line to the
 * window's text view. One static reader is shared by the class: attaching a new window stops the
 * previous reader, and stopLogging stops the current one. The other overrides supply a fixed
 * window size, behaviour flags and slide animations.
 */
package wei.mark.standout.window;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.brivitro.ztoexpresscabinet.R;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class DebugWindow extends StandOutWindow {

    /**
     * Static and overwritten on every createAndAttachView after the previous reader is stopped,
     * so stopLogging reaches the one reader still running.
     */
    private static LogcatRunnable logReader = null;

    @Override
    public void createAndAttachView(int id, FrameLayout frame) {

        String layoutInflaternService = Context.LAYOUT_INFLATER_SERVICE;
        // Inflating with attachToRoot true returns the frame itself, so the lookup below searches
        // the whole frame.
        LayoutInflater inflater = (LayoutInflater) getSystemService(layoutInflaternService);
        View view = inflater.inflate(R.layout.standout_debug_window, frame, true);

        TextView logOut = (TextView)view.findViewById(R.id.standout_log);

        // Converts 4 dp to pixels for the current display; at density 2.0 this gives 8 px, and the
        // cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        logOut.setPadding(padding,padding,padding,padding);

        // Stops the old thread first, which also destroys its logcat process, so only the newest
        // window keeps receiving lines.
        if (logReader != null) {
            logReader.setStopped(true);
        }
        logReader = new LogcatRunnable(id);
        // The thread is neither kept nor joined; it ends only through the stopped flag or when
        // logcat's output closes.
        new Thread(logReader).start();
    }

    /**
     * Static, so it can be called without a window instance; it acts on whichever reader was
     * created last.
     */
    public static void stopLogging(){
        try{
            if(logReader != null) {
                logReader.setStopped(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public StandOutWindow.StandOutLayoutParams getParams(int id, Window window) {
        this.getResources().getDisplayMetrics();

        // Fixed pixel values that are not scaled by density, so the window's physical size differs
        // between screens.
        int width = 754;
        int height = 698;

        return new StandOutWindow.StandOutLayoutParams(id, width, height, StandOutWindow.AUTO_POSITION, StandOutWindow.AUTO_POSITION, width, height);
    }

    @Override
    public int getFlags(int id) {
        // Bitmask of system decoration, dragging by the body, hiding, bringing to front on tap,
        // keeping within screen edges and pinch resizing.
        return StandOutFlags.FLAG_DECORATION_SYSTEM | StandOutFlags.FLAG_BODY_MOVE_ENABLE
                | StandOutFlags.FLAG_WINDOW_HIDE_ENABLE | StandOutFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP
                | StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE | StandOutFlags.FLAG_WINDOW_PINCH_RESIZE_ENABLE;
    }

    @Override
    public Animation getShowAnimation(int id) {
        // Slides in only for an id that already exists; any other id gets the library's default
        // animation.
        if(isExistingId(id)) {
            return AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left);
        }
        else {
            return super.getShowAnimation(id);
        }
    }

    @Override
    public Animation getCloseAnimation(int id) {
        return AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
    }

    @Override
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        // Only request code 0, a log line, is handled; other codes are ignored.
        switch(requestCode){
            case 0:{
                Window window = getWindow(id);
                // The window can close while the reader thread is still sending, so the line is
                // dropped in that case.
                if (window == null) return;

                String changedText = data.getString("changedText");

                // Both indexes are -1 when the character is missing. The check below needs
                // hashIndex of at least 2, so that hashIndex - 2 never goes negative.
                int hashIndex = changedText.indexOf("#");
                int bracketIndex = changedText.indexOf("]");

                String textBefore = "";
                String textAfter = "";

                // Split the line around the "#...]" segment
                if(hashIndex >= 2 && bracketIndex > hashIndex){
                    String segment = changedText.substring(hashIndex, bracketIndex + 1);

                    changedText.replace(segment, "");
                    // Two characters before "#" are dropped too; "ab #x] cd" gives hashIndex 3 and
                    // bracketIndex 5, so textBefore is "a" and textAfter is " cd".
                    textBefore = changedText.substring(0, hashIndex - 2);
                    textAfter = changedText.substring(bracketIndex + 1, changedText.length());
                }

                // Both views come from the inflated standout_debug_window layout.
                TextView logTextView = (TextView)window.findViewById(R.id.standout_log);
                ScrollView scrollView = (ScrollView)window.findViewById(R.id.standout_scroll);

                // Once the text passes 10000 characters it is cleared before the append, so the
                // view's content stays bounded and restarts from empty.
                if(logTextView.getText().toString().length() > 10000){
                    logTextView.setText("");
                }
                // Strings.notEmpty decides whether the split parts or the unchanged line are
                // shown.
                if((Strings.notEmpty(textBefore, textAfter))){
                    logTextView.append("\n" + textBefore + textAfter);
                }else{
                    logTextView.append("\n" + changedText);
                }
                // Scrolls to the bottom after each append so the newest line stays visible.
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            }
        }
    }

    private class LogcatRunnable implements Runnable{
        private int windowId;
        /**
         * Volatile because it is written on the caller's thread and read in the reader thread's
         * loop.
         */
        private volatile boolean stopped = false;
        /**
         * Volatile so that setStopped on another thread sees the process once exec has assigned
         * it.
         */
        private volatile Process process;

        public LogcatRunnable(int windowId){
            this.windowId = windowId;
            stopped = false;
        }

        public void setStopped(boolean stopped){
            this.stopped = stopped;
            // Reads the field once so that the null check and destroy act on the same process.
            Process p = process;
            if (stopped && p != null) {
                p.destroy();
            }
        }

        @Override
        public void run() {
            try {

                Bundle bundle = new Bundle();

                // Sends three status lines one second apart before logcat starts, reusing the same
                // bundle for each.
                bundle.putString("changedText", "正在初始化日志...3s");
                sendData(windowId, DebugWindow.class, 0, 0, bundle);
                Thread.sleep(1000);
                bundle.putString("changedText", "正在初始化日志...2s");
                sendData(windowId, DebugWindow.class, 0, 0, bundle);
                Thread.sleep(1000);
                bundle.putString("changedText", "正在初始化日志...1s");
                sendData(windowId, DebugWindow.class, 0, 0, bundle);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            BufferedReader reader = null;
            try {
                // "-v time" adds a timestamp to each line, and "*:E" keeps only error and higher
                // priorities for every tag.
                String[] args = {"logcat", "-v", "time", "*:E"};
                process = Runtime.getRuntime().exec(args);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                String line = null;
                // Loop ends when logcat's output closes, or once stopped is set; a stop request
                // destroys logcat, which also ends a blocked readLine.
                while(!stopped && (line = reader.readLine())!= null){
                    Bundle bundle = new Bundle();
                    bundle.putString("changedText", line);
                    // A 16 ms pause per line limits forwarding to about 60 lines a second.
                    Thread.sleep(16);
                    sendData(windowId, DebugWindow.class, 0, 0, bundle);
                }
                Log.e("XXX", "XXXXXXXXXXXXXXX日志窗口关闭XXXXXXXXXXXX");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Destroying again here covers exits through an exception as well as the normal
                // end of the loop.
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }
}
