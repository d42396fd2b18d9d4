package com.brivitro.version.manager.config.strategy;

/**
 * Marks a gray-release dimension (province, city, user...) whose value a TypeRegistry supplies.
 */
public interface Strategy {
}
