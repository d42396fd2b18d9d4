package app.update.registry;

/**
 * 灰度发布的策略提供
 */
public interface RegistryProvider {

    /**
     * @return 自定义灰度策略的TypeRegistry
     */
    TypeRegistry getRegistry();
}
