// Stand-in of the host game (Minecraft) class class_3966, written for this project from the mod's calls.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity, class_243 pos) {
        super(pos);
        this.entity = entity;
    }

    public class_3966(class_1297 entity) {
        this(entity, entity.method_73189());
    }

    @Override
    public class_240 method_17783() { return class_240.field_1331; }

    @Override
    public String toString() {
        return "entity " + entity;
    }
}
