// Stand-in of the host game Minecraft (class_9129, RegistryByteBuf), written for this project.
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129() {
    }

    public class_9129(byte[] bytes) {
        super(bytes);
    }
}
