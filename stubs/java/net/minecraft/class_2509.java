// Stand-in of the host game Minecraft (class_2509, NbtOps), written for this project.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    @Override
    public class_2520 createString(String value) {
        return new NbtString(value);
    }

    @Override
    public class_2520 createInt(int value) {
        return new NbtInt(value);
    }

    @Override
    public class_2520 createMap(Map<class_2520, class_2520> map) {
        class_2487 compound = new class_2487();
        for (Map.Entry<class_2520, class_2520> entry : map.entrySet()) {
            String key = entry.getKey().asString()
                .orElseThrow(() -> new IllegalArgumentException("Map key is not a string: " + entry.getKey()));
            compound.method_10566(key, entry.getValue());
        }
        return compound;
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input == null ? DataResult.error(() -> "Not a string: null")
            : input.asString().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a string: " + input));
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input == null ? DataResult.error(() -> "Not a number: null")
            : input.asNumber().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a number: " + input));
    }

    @Override
    public DataResult<class_2520> get(class_2520 input, String key) {
        if (input instanceof class_2487 compound && compound.method_10545(key)) {
            return DataResult.success(compound.method_10580(key));
        }
        return DataResult.error(() -> "No key " + key + " in " + input);
    }
}
