package com.brivitro.framework.network.request;

/**
 * NONE always asks the network; DATA answers from the in-memory result cache when it has the key;
 * DATA_LOAD answers from the cache and still asks the network.
 */
public enum CacheType {
    NONE, DATA, DATA_LOAD
}
