/*
 * Pending command record that pairs a sent action with the result action expected back, and fires
 * a timeout callback on the main thread if no reply arrives in time. start posts a delayed
 * message, defaulting to 5000 ms, and stop cancels it. Both stop and a fired timeout drop the
 * handler, so after either the command cannot be restarted. equal tells whether an incoming action
 * is this command's expected result.
 */
package com.brivitro.ztoexpresscabinet.receiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.Serializable;

public class ECCmd implements Serializable {

    private String action;
    private String action_result;
    private String msgTime;
    private String msgId;
    private int timeOut = 5000;
    private TimeoutCallback callBack;
    private static final int TIMEOUT_MSG = 101;
    /**
     * The handler is tied to the main looper, so onTimeout runs on the main thread whatever thread
     * called start.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (TIMEOUT_MSG == msg.what) {
                Log.e("EC", action + "  id=" + msgId + "过期了");
                if (callBack != null) {
                    callBack.onTimeout();
                }
                // Clearing the handler makes later start and stop calls no-ops once the timeout
                // has fired.
                mainHandler = null;
            }

        }
    };

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Must be set before start to take effect; returns this for chaining.
     */
    public ECCmd setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ECCmd(String action, String action_result, String msgId, String msgTime, TimeoutCallback callBack) {
        setAction(action);
        setMsgId(msgId);
        setMsgTime(msgTime);
        setCallBack(callBack);
        setAction_result(action_result);
    }

    public String getAction_result() {
        return action_result;
    }

    public void setAction_result(String action_result) {
        this.action_result = action_result;
    }

    public TimeoutCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(TimeoutCallback callBack) {
        this.callBack = callBack;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean equal(String action) {
        // Throws NullPointerException if action_result is null; a null argument just returns
        // false.
        return action_result.equals(action);
    }

    public void start() {
        if (mainHandler != null)
            mainHandler.sendEmptyMessageDelayed(TIMEOUT_MSG, timeOut);
    }

    public void stop() {
        Log.e("EC", action + "  id=" + msgId + " 成功回调 超时监听关闭");
        if (mainHandler != null) {
            mainHandler.removeMessages(TIMEOUT_MSG);
            mainHandler = null;
        }
    }

    public interface TimeoutCallback {
        void onTimeout();
    }

}
