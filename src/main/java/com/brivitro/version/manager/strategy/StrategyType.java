/*
 * Kinds of gray-release strategy, each paired with a Chinese display name.
 */
package com.brivitro.version.manager.strategy;

public enum StrategyType {
    PROVINCE("省份"), CITY("城市"), USER("业务员")
    , SN("巴枪"), MODEL("型号"), SITE("站点"), TRANSFER_CENTER("转运中心")
    , CUSTOM("自定义");

    private String name;

    StrategyType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the display name, not the constant name: "城市" gives CITY, while "CITY" or null gives
     * null.
     */
    public static StrategyType nameOf(String typeName) {
        for (StrategyType type : StrategyType.values()) {
            if (type.name.equals(typeName)) {
                return type;
            }
        }
        return null;
    }
}
