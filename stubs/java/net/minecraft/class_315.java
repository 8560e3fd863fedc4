// Stand-in of the host game (Minecraft) class class_315 (GameOptions), written for this project from the
// mod's calls.
package net.minecraft;

public class class_315 {
    /** The camera perspective: false is first person. */
    public boolean thirdPerson;
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, class_304.class_11900.MOVEMENT);
}
