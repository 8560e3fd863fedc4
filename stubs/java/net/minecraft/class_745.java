// Stand-in of the host game (Minecraft) class class_745 (OtherClientPlayerEntity), written for this
// project: another player as the client sees it.
package net.minecraft;

public class class_745 extends class_742 {
    public class_745(class_638 world, String name) {
        super(world, name);
    }
}
