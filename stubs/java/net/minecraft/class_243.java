// Stand-in of the host game (Minecraft) class class_243, written for this project from the mod's calls.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
    }

    public class_243 method_1019(class_243 other) {
        return method_1031(other.field_1352, other.field_1351, other.field_1350);
    }

    public class_243 method_1020(class_243 other) {
        return method_1031(-other.field_1352, -other.field_1351, -other.field_1350);
    }

    public class_243 method_1021(double factor) {
        return new class_243(this.field_1352 * factor, this.field_1351 * factor, this.field_1350 * factor);
    }

    public double method_1025(class_243 other) {
        double dx = other.field_1352 - this.field_1352, dy = other.field_1351 - this.field_1351, dz = other.field_1350 - this.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_1022(class_243 other) {
        return Math.sqrt(method_1025(other));
    }

    public class_243 method_1029() {
        double length = Math.sqrt(method_1025(field_1353));
        return length < 1.0E-5 ? field_1353 : method_1021(1 / length);
    }

    @Override
    public String toString() {
        // Rounds each coordinate to two decimals, while Minecraft's Vec3d.toString prints the full
        // double values.
        return String.format("(%.2f, %.2f, %.2f)", this.field_1352, this.field_1351, this.field_1350);
    }
}
