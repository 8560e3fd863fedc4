// Stand-in of the host game Minecraft (the string NBT element), written for this project.
package net.minecraft;

import java.util.Optional;

public record NbtString(String value) implements class_2520 {
    @Override
    public byte getType() {
        return STRING_TYPE;
    }

    @Override
    public Optional<String> asString() {
        return Optional.of(this.value);
    }

    @Override
    public String toString() {
        return "\"" + this.value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
