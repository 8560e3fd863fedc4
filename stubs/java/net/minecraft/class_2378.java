// Stand-in of the host game (Minecraft) class class_2378, written for this project from the mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.method_29177());
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) { return ids.get(entry); }

    /**
     * An unknown id always gives null here, where Minecraft's defaulted registries give their
     * default entry.
     */
    public T get(class_2960 id) { return byId.get(id); }

    public Map<class_2960, T> entries() { return byId; }
}
