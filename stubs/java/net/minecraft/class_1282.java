// Stand-in of the host game (Minecraft) class class_1282, written for this project from the mod's calls.
package net.minecraft;

public class class_1282 {
    private final class_5321<Object> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_5321<Object> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1297 method_5526() { return source; }

    public class_1297 method_5529() { return attacker; }

    public boolean method_49708(class_5321<Object> key) { return type.equals(key); }

    public boolean method_48789(class_6862<Object> tag) {
        return tag == class_8103.field_42246 && type.equals(class_8111.IN_FIRE);
    }

    public String name() { return type.method_29177().method_12832(); }
}
