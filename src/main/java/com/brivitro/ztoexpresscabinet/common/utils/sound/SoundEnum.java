package com.brivitro.ztoexpresscabinet.common.utils.sound;

import com.brivitro.ztoexpresscabinet.R;

public enum SoundEnum {
    p_0,
    p_1,
    p_2,
    p_3,
    q_0,
    q_1,
    q_2,
    q_3,
    q_4,
    q_5,
    q_6;

    public int getSoundID() {
        int id = -1;
        switch (this) {
            case p_0:
                id = R.raw.sn_appointed_out;
                break;

            case p_1:
                id = R.raw.sn_appointed_in;
                break;

            case p_2:
                id = R.raw.sj_in;
                break;

            case p_3:
                id = R.raw.sj_out;
                break;

            case q_0:
                id = R.raw.who_msg_call_in;
                break;

            case q_1:
                id = R.raw.who_msg_download_success;
                break;

            case q_2:
                id = R.raw.who_msg_update_success;
                break;

            case q_3:
                id = R.raw.who_msg_wait_download;
                break;

            case q_4:
                id = R.raw.sn_appointed_getback;
                break;

            case q_5:
                id = R.raw.sj_appointed_getback;
                break;

            case q_6:
                id = R.raw.sj_other;
                break;
        }
        return id;
    }
}
