// Stand-in of the host game (Minecraft) class class_5454, written for this project from the mod's calls.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, float comp_2823, float comp_2824) {
    public static final class_9823 field_52245 = entity -> { };

    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
