// Stand-in for Xiaomi MiPush's MiPushMessage (com.xiaomi.mipush.sdk): a pushed message, held as
// the extras of the broadcast that delivers it (keys: content, message_id, title, alias,
// user_account, category, notify_id, notify_type, description).
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

public class MiPushMessage {
    final Bundle bundle;

    public MiPushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getContent() {
        return bundle.getString("content");
    }

    public String getMessageId() {
        return bundle.getString("message_id");
    }

    public String getTitle() {
        return bundle.getString("title");
    }

    public String getAlias() {
        return bundle.getString("alias");
    }

    public String getUserAccount() {
        return bundle.getString("user_account");
    }

    public String getCategory() {
        return bundle.getString("category");
    }

    public int getNotifyId() {
        return bundle.getInt("notify_id");
    }

    public int getNotifyType() {
        return bundle.getInt("notify_type");
    }

    public String getDescription() {
        return bundle.getString("description");
    }

    @Override
    public String toString() {
        return "MiPushMessage" + bundle;
    }
}
