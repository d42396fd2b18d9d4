/*
 * Gson model for one user agreement in the mobile config: its display title and link.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.config.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserProtocol implements Serializable {

    public String title;
    public String link;

}
