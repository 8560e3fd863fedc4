// Stand-in of the host game (Minecraft) class class_1304, written for this project from the mod's calls.
package net.minecraft;

public enum class_1304 {
    field_6173(-1), field_6171(40), field_6166(36), field_6172(37), field_6174(38), field_6169(39);

    /** The player inventory slot that holds this piece (-1: the selected hotbar slot). */
    public final int inventorySlot;

    class_1304(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }
}
