package app.update.registry;

import java.util.Map;

/**
 * 自定义灰度策略的Map提供
 */
public class TypeRegistry {

    public Map<Class<?>, String> getTypeNames() {
        throw null;
    }
}
