// Stand-in of the host game (Minecraft) class class_4608 (OverlayTexture), written for this project from the mod's calls.
package net.minecraft;

public final class class_4608 {
    /** The overlay of an entity that is neither hurt nor flashing. */
    public static final int field_21444 = 0;

    private class_4608() {
    }
}
