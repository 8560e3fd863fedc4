// Stand-in of the host game (Minecraft) class class_1799, written for this project from the mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.HashMap;
import java.util.Map;
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
    /** Saves the item id and count; reading looks the id up in the item registry. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            if (stack.method_7960()) return DataResult.error(() -> "Empty stack");
            Map<T, T> map = new HashMap<>();
            // Only the id and count are saved and read here, so any components are dropped, unlike
            // Minecraft's item stack codec, which also writes and reads the stack's components.
            map.put(ops.createString("id"), ops.createString(stack.item.id().toString()));
            map.put(ops.createString("count"), ops.createInt(stack.count));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "id").flatMap(ops::getStringValue).flatMap(id -> {
                class_1792 item = class_7923.field_41178.get(class_2960.parse(id));
                if (item == null) return DataResult.error(() -> "Unknown item: " + id);
                int count = ops.get(input, "count").flatMap(ops::getNumberValue).result().map(Number::intValue).orElse(1);
                return DataResult.success(new class_1799(item, count));
            });
        }
    };

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public void decrement(int amount) { count -= amount; }

    public int method_7935(class_1309 user) {
        return method_7909().getMaxUseTime(this, user);
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item.id() + (components.isEmpty() ? "" : " " + components.values());
    }
}
