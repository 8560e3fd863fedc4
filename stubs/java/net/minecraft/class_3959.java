// Stand-in of the host game (Minecraft) class class_3959, written for this project from the mod's calls.
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;
    final class_3960 shape;
    final class_242 fluid;
    final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shape = shape;
        this.fluid = fluid;
        this.entity = entity;
    }

    public enum class_3960 { field_17559 }

    public enum class_242 { field_1348 }
}
