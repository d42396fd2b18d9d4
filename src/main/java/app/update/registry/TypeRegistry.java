/*
 * Maps gray-release strategy marker types to type names. getTypeNames returns the live map, so a
 * RegistryProvider fills it directly. The nested interfaces declare no methods and can serve as
 * keys.
 */
package app.update.registry;

import com.brivitro.version.manager.config.strategy.Strategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义灰度策略的Map提供
 */
public class TypeRegistry {

    private final Map<Class<? extends Strategy>, String> typeNames = new HashMap<>();

    public Map<Class<? extends Strategy>, String> getTypeNames() {
        return typeNames;
    }

    public interface ProvinceStrategy extends Strategy {}

    public interface CityStrategy extends Strategy {}

    public interface SnStrategy extends Strategy {}

    public interface UserStrategy extends Strategy {}

    public interface ModelStrategy extends Strategy {}

    public interface SiteStrategy extends Strategy {}

    public interface TransferCenterStrategy extends Strategy {}

    public interface CustomStrategy extends Strategy {}
}
