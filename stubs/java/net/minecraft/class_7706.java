// Stand-in of the host game (Minecraft) class class_7706 (ItemGroups), written for this project from the
// mod's calls.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41062 = class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("ingredients"));
    public static final class_1761 INGREDIENTS = new class_1761(field_41062);
}
