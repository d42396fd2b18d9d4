package lib.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where files fetched in this process were stored, by name. Callers check that the file still
 * exists.
 */
public class FileCache {

    private static final Map<String, String> paths = new ConcurrentHashMap<>();

    public static void put(String name, String path) {
        paths.put(name, path);
    }

    public static boolean isCached(String name) {
        return paths.containsKey(name);
    }

    public static String getPath(String name) {
        return paths.get(name);
    }

    public static void delete(String name) {
        paths.remove(name);
    }
}
