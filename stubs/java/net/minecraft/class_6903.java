// Stand-in of the host game Minecraft (class_6903, RegistryOps), written for this project.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;

public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    /**
     * Held but never read here, unlike the game's RegistryOps, whose codecs look registry entries
     * up through it.
     */
    private final class_7225.class_7874 registries;

    public class_6903(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    @Override
    public T createString(String value) {
        return this.delegate.createString(value);
    }

    @Override
    public T createInt(int value) {
        return this.delegate.createInt(value);
    }

    @Override
    public T createMap(Map<T, T> map) {
        return this.delegate.createMap(map);
    }

    @Override
    public DataResult<String> getStringValue(T input) {
        return this.delegate.getStringValue(input);
    }

    @Override
    public DataResult<Number> getNumberValue(T input) {
        return this.delegate.getNumberValue(input);
    }

    @Override
    public DataResult<T> get(T input, String key) {
        return this.delegate.get(input, key);
    }
}
