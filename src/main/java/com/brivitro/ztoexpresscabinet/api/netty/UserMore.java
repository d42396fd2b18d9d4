/*
 * Read-only holder of an ExpressInfo list that MainActivity keeps and passes into MainFragment.
 */
package com.brivitro.ztoexpresscabinet.api.netty;

import java.io.Serializable;
import java.util.List;

public class UserMore implements Serializable {
    private List<ExpressInfo> expressInfos;

    public List<ExpressInfo> getExpressInfos() {
        return expressInfos;
    }
}
