// Stand-in of the host game (Minecraft) class class_10034 (BipedEntityRenderState), written for this project from the mod's calls.
package net.minecraft;

public class class_10034 extends class_10042 {
    public class_1799 headStack = class_1799.field_8037;
    public class_1799 chestStack = class_1799.field_8037;
    public class_1799 legsStack = class_1799.field_8037;
    public class_1799 feetStack = class_1799.field_8037;

    public class_10034() {
    }
}
