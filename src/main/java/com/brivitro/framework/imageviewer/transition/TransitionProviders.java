package com.brivitro.framework.imageviewer.transition;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Thumbnail views a page registers under the item keys it shows (get(page).put(key, view)), so the
 * viewer can animate from and back to the thumbnail of an item.
 */
public class TransitionProviders {

    private static final Map<String, TransitionProviders> providers = new HashMap<>();
    private final Map<Long, View> views = new HashMap<>();

    public static TransitionProviders get(String name) {
        TransitionProviders provider = providers.get(name);
        if (provider == null) {
            provider = new TransitionProviders();
            providers.put(name, provider);
        }
        return provider;
    }

    public void put(long key, View view) {
        views.put(key, view);
    }

    public void remove(long key) {
        views.remove(key);
    }

    /**
     * Looks a key up on every page; null when no page shows that item.
     */
    public static class TransitionViewProvider {
        public View getView(long key) {
            for (TransitionProviders provider : providers.values()) {
                View view = provider.views.get(key);
                if (view != null) {
                    return view;
                }
            }
            return null;
        }
    }
}
