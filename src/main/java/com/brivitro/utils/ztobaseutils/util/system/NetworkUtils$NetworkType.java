/*
 * Connection categories, from ethernet and wifi through the cellular generations to unknown and no
 * network.
 */
package com.brivitro.utils.ztobaseutils.util.system;

public enum NetworkUtils$NetworkType {
    NETWORK_ETHERNET,
    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    /**
     * No network
     */
    NETWORK_NO
}
