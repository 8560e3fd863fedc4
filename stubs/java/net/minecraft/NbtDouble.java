// Stand-in of the host game Minecraft (the double NBT element), written for this project.
package net.minecraft;

import java.util.Optional;

public record NbtDouble(double value) implements class_2520 {
    @Override
    public byte getType() {
        return DOUBLE_TYPE;
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(this.value);
    }

    @Override
    public String toString() {
        return this.value + "d";
    }
}
