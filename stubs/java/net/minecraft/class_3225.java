// Stand-in of the host game (Minecraft) class class_3225 (ServerPlayerInteractionManager), written for
// this project from the mod's calls and its mixin targets: breaking, placing and using items.
package net.minecraft;

public class class_3225 {
    public class_3222 field_14008;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    public class_1934 method_14257() { return gameMode; }

    void setGameMode(class_1934 gameMode) { this.gameMode = gameMode; }

    /**
     * Sets the block to air with no drops, tool checks or block break hooks, all of which
     * Minecraft's tryBreakBlock runs.
     */
    public boolean method_14266(class_2338 pos) {
        class_3218 world = field_14008.method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.getBlock() == class_2246.AIR || gameMode == class_1934.field_9219 || gameMode == class_1934.field_9216) return false;
        world.setBlockState(pos, class_2246.AIR.method_9564());
        System.out.println("[world] " + field_14008.method_5477().getString() + " broke " + state + " at " + pos);
        return true;
    }

    /**
     * Only block items act here, placed at the offset position even if occupied; Minecraft also
     * runs the block's use action and the item's own use on a block.
     */
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hitResult) {
        if (!(stack.method_7909() instanceof class_1747 blockItem) || gameMode == class_1934.field_9219) return class_1269.field_5811;
        class_2338 pos = hitResult.method_17777().offset(hitResult.method_17780());
        ((class_3218) world).setBlockState(pos, blockItem.method_7711().method_9564());
        if (gameMode != class_1934.field_9220) stack.decrement(1);
        System.out.println("[world] " + player.method_5477().getString() + " placed " + blockItem.method_7711() + " at " + pos);
        return class_1269.field_5812;
    }

    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (stack.method_7960()) return class_1269.field_5811;
        class_1269 result = stack.method_7909().method_7836(world, player, hand);
        System.out.println("[world] " + player.method_5477().getString() + " uses " + stack + ": " + result);
        return result;
    }
}
