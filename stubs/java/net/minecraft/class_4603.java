// Stand-in of the host game (Minecraft) class class_4603 (InGameOverlayRenderer), written for this project from the mod's calls and its mixin targets.
package net.minecraft;

public final class class_4603 {
    private class_4603() {
    }

    /** The block at the player's eyes when it is one that blocks movement, else null. */
    public static class_2680 method_24225(class_1657 player) {
        class_2680 state = player.method_73183().method_8320(class_2338.method_49638(player.method_5836(1.0f)));
        return state.blocksMovement() ? state : null;
    }
}
