// Stand-in of the host game Minecraft (class_2487, NbtCompound), written for this project.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here, so they are listed and written in that order; Minecraft's
     * compound uses a hash map with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    @Override
    public byte getType() {
        return COMPOUND_TYPE;
    }

    public Set<String> keySet() {
        return this.entries.keySet();
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return this.entries.put(key, element);
    }

    public void method_10582(String key, String value) {
        this.entries.put(key, new NbtString(value));
    }

    public void method_10569(String key, int value) {
        this.entries.put(key, new NbtInt(value));
    }

    public void method_10549(String key, double value) {
        this.entries.put(key, new NbtDouble(value));
    }

    public void method_10548(String key, float value) {
        this.entries.put(key, new NbtFloat(value));
    }

    public void method_10556(String key, boolean value) {
        this.entries.put(key, new NbtByte((byte) (value ? 1 : 0)));
    }

    public class_2520 method_10580(String key) {
        return this.entries.get(key);
    }

    public boolean method_10545(String key) {
        return this.entries.containsKey(key);
    }

    public Optional<String> method_10558(String key) {
        class_2520 element = this.entries.get(key);
        return element == null ? Optional.empty() : element.asString();
    }

    public Optional<Integer> method_10550(String key) {
        return number(key).map(Number::intValue);
    }

    public Optional<Double> method_10574(String key) {
        return number(key).map(Number::doubleValue);
    }

    public Optional<Float> method_10583(String key) {
        return number(key).map(Number::floatValue);
    }

    public Optional<Boolean> method_10577(String key) {
        return number(key).map(n -> n.intValue() != 0);
    }

    public Optional<class_2499> method_10554(String key) {
        return this.entries.get(key) instanceof class_2499 list ? Optional.of(list) : Optional.empty();
    }

    private Optional<Number> number(String key) {
        class_2520 element = this.entries.get(key);
        return element == null ? Optional.empty() : element.asNumber();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && this.entries.equals(compound.entries);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public String toString() {
        // Prints Java map syntax, not the SNBT text Minecraft's compound gives.
        return this.entries.toString();
    }
}
