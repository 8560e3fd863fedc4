// Stand-in of the host game (Minecraft) class class_2248, written for this project from the mod's calls.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_2680 method_9564() { return defaultState; }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id != null ? id.toString() : String.valueOf(settings.key.method_29177());
    }
}
