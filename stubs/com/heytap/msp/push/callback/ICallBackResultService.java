// Stand-in for OPPO/Heytap Push's ICallBackResultService (com.heytap.msp.push.callback), in the
// older shape the project implements: results of the push manager's calls, code 0 for success.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
