/*
 * Keeps an ordered list of page names; the current page is its last entry.
 */
package app.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前页面路径
 */
public class PagePath {

    private List<String> path = new ArrayList<>();
    private static PagePath instance;

    private PagePath() {
    }

    public static PagePath getInstance() {
        if (instance == null) {
            instance = new PagePath();
        }
        return instance;
    }

    public String getCurrentPage() {
        // Null when the list is empty.
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public String getPathString() {
        StringBuilder builder = new StringBuilder();
        for (String page : path) {
            builder.append(" -> ");
            builder.append(page);
        }
        // Each entry is prefixed with an arrow and the first arrow is then removed:
        // ["Home","Detail"] gives "Home -> Detail", and an empty list gives "".
        return builder.toString().replaceFirst(" -> ", "");
    }
}
