/*
 * Decides whether the local values held by a TypeRegistry fall within a gray-release rule.
 * isInGrayScope turns the rule's type string into a StrategyType by its display name. It then
 * takes the registry's value stored under the matching strategy class and compares it with the
 * rule's content, which may list several values separated by commas. An unknown type, a missing
 * map or a missing value gives false.
 */
package com.brivitro.version.manager.strategy;

import android.util.Log;

import app.update.registry.TypeRegistry;

import com.brivitro.version.manager.config.strategy.Strategy;
import com.brivitro.version.manager.model.UpdateInfo;

import java.util.Map;

public class UpdateStrategyFactory {

    /**
     * 判断本机是否在灰度范围内
     *
     * @param grayInfo    灰度信息（灰度策略）
     * @param registry 传参
     */
    public static boolean isInGrayScope(UpdateInfo.GrayInfo grayInfo, TypeRegistry registry) {
        // For example, a type of "省份" gives PROVINCE, while an unrecognised string gives null.
        StrategyType strategyType = StrategyType.nameOf(grayInfo.getType());
        if (strategyType == null) {
            Log.d("UpdateStrategyFactory", "无法处理的灰度更新策略：" + grayInfo.getType());
            return false; // 遇到未知的灰度策略，直接终止灰度，后面不再处理
        }
        // The map holds one value string per strategy class, and the switch below picks the class
        // for the resolved type.
        Map<Class<? extends Strategy>, String> typeNames = registry.getTypeNames();
        if (typeNames == null) {
            return false;
        }
        String sourceValue = null;
        // Each constant reads the entry under its own TypeRegistry class; a class with no entry
        // leaves sourceValue null.
        switch (strategyType) {
            case PROVINCE:
                sourceValue = typeNames.get(TypeRegistry.ProvinceStrategy.class);
                break;
            case CITY:
                sourceValue = typeNames.get(TypeRegistry.CityStrategy.class);
                break;
            case SN:
                sourceValue = typeNames.get(TypeRegistry.SnStrategy.class);
                break;
            case USER:
                sourceValue = typeNames.get(TypeRegistry.UserStrategy.class);
                break;
            case MODEL:
                sourceValue = typeNames.get(TypeRegistry.ModelStrategy.class);
                break;
            case SITE:
                sourceValue = typeNames.get(TypeRegistry.SiteStrategy.class);
                break;
            case TRANSFER_CENTER:
                sourceValue = typeNames.get(TypeRegistry.TransferCenterStrategy.class);
                break;
            case CUSTOM:
                sourceValue = typeNames.get(TypeRegistry.CustomStrategy.class);
                break;
        }
        if (sourceValue == null) { // 入参未确定对应灰度更新的策略
            return false;
        }
        return matchesAnyItem(grayInfo.getContent(), sourceValue);
    }

    /**
     * Returns true if any comma-separated item in content equals sourceValue. Items are not
     * trimmed, so "A, B" splits into "A" and " B", and a sourceValue of "B" does not match.
     */
    private static boolean matchesAnyItem(String content, String sourceValue) {
        if (content == null) {
            return false;
        }
        if (sourceValue == null) {
            return false;
        }
        // For example, content "310000,320000" with sourceValue "320000" matches on the second
        // item; content without a comma is compared whole.
        if (content.contains(",")) { // 多个需要匹配的值，使用逗号隔开
            String[] contentItems = content.split(",");
            for (String contentItem : contentItems) {
                if (isExactMatch(contentItem, sourceValue)) {
                    return true;
                }
            }
            return false;
        } else {
            return isExactMatch(content, sourceValue);
        }
    }

    /**
     * Uses String.equals, so the match is exact and case-sensitive.
     */
    private static boolean isExactMatch(String content, String sourceValue) {
        return content.equals(sourceValue);
    }

}
