// Stand-in of the host game (Minecraft) class class_4184 (Camera), written for this project from the mod's calls and its mixin targets.
package net.minecraft;

public class class_4184 {
    private class_1297 field_18711;
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;

    /** At the entity's eyes looking its way; in third person 4 blocks back along the look. */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.field_18711 = focusedEntity;
        this.yaw = focusedEntity.method_36454() + (inverseView ? 180 : 0);
        this.pitch = inverseView ? -focusedEntity.method_36455() : focusedEntity.method_36455();
        class_243 feet = focusedEntity.method_30950(tickDelta);
        method_19327(feet.field_1352, feet.field_1351 + focusedEntity.method_5751(), feet.field_1350);
        if (thirdPerson) method_19324(-4.0f, 0.0f, 0.0f);
    }

    protected void method_19327(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    /** Moves along the camera's own axes: forward (the look), up, and right. */
    protected void method_19324(float forward, float up, float right) {
        double w = Math.toRadians(yaw), p = Math.toRadians(pitch);
        class_243 f = new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
        class_243 u = new class_243(-Math.sin(w) * Math.sin(p), Math.cos(p), Math.cos(w) * Math.sin(p));
        class_243 r = new class_243(-Math.cos(w), 0, -Math.sin(w));
        this.pos = pos.method_1019(f.method_1021(forward)).method_1019(u.method_1021(up)).method_1019(r.method_1021(right));
    }

    public class_243 pos() { return pos; }
}
