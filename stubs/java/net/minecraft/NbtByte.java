// Stand-in of the host game Minecraft (the byte NBT element), written for this project.
package net.minecraft;

import java.util.Optional;

public record NbtByte(byte value) implements class_2520 {
    @Override
    public byte getType() {
        return BYTE_TYPE;
    }

    @Override
    public Optional<Number> asNumber() {
        return Optional.of(this.value);
    }

    @Override
    public String toString() {
        return this.value + "b";
    }
}
