/*
 * Maps each prompt constant to the raw audio resource that SoundPlayer plays. getSoundID resolves
 * the resource with a switch, and some constants share a resource.
 */
package com.brivitro.ztoexpresscabinet.common.utils.sound;

import com.brivitro.ztoexpresscabinet.R;

public enum SoundEnum {
    Sound0,
    Sound1,
    Sound2,
    Sound3,
    Sound4,
    Sound5,
    Sound6,
    Sound7,
    Sound8,
    Sound9,
    Sound10,
    LOGIN,
    SCAN_BILL_CODE;

    public int getSoundID() {
        // -1 would be returned only for a constant without a case; every current constant has one.
        int id = -1;
        switch (this) {
            case Sound0:
                id = R.raw.sn_appointed_out;
                break;

            // LOGIN falls through to Sound1's case, so both play the same clip.
            case LOGIN:
            case Sound1:
                id = R.raw.sn_appointed_in;
                break;

            // SCAN_BILL_CODE falls through to Sound2's case and shares its clip.
            case SCAN_BILL_CODE:
            case Sound2:
                id = R.raw.sj_in;
                break;

            case Sound3:
                id = R.raw.sj_out;
                break;

            case Sound4:
                id = R.raw.who_msg_call_in;
                break;

            case Sound5:
                id = R.raw.who_msg_download_success;
                break;

            case Sound6:
                id = R.raw.who_msg_update_success;
                break;

            case Sound7:
                id = R.raw.who_msg_wait_download;
                break;

            case Sound8:
                id = R.raw.sn_appointed_getback;
                break;

            case Sound9:
                id = R.raw.sj_appointed_getback;
                break;

            case Sound10:
                id = R.raw.sj_other;
                break;
        }
        return id;
    }
}
