// Stand-in of the host game Minecraft (the int NBT element), written for this project.
package net.minecraft;

import java.util.Optional;

public record NbtInt(int value) implements class_2520 {
    @Override
    public byte getType() {
        return INT_TYPE;
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(this.value);
    }

    @Override
    public String toString() {
        return this.value + "";
    }
}
