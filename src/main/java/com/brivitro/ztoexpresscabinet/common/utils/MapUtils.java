/*
 * Treats a null map the same as a map with no entries.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import java.util.Map;

public class MapUtils {

	@SuppressWarnings("rawtypes")
	public static <K, V> boolean isEmpty(Map<K, V> sourceMap) {
		return null == sourceMap || sourceMap.size() == 0;
	}
}
