/*
 * Serializable wrapper around a list of TakeOutOffline entries from the request package, with a
 * plain getter and setter.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import com.brivitro.ztoexpresscabinet.api.entity.request.TakeOutOffline;

import java.io.Serializable;
import java.util.List;

public class TakeOutOffResponse implements Serializable {
    private List<TakeOutOffline> list;

    public List<TakeOutOffline> getList() {
        return list;
    }

    public void setList(List<TakeOutOffline> list) {
        this.list = list;
    }
}
