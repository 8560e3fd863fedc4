// Stand-in of the host game (Minecraft) class class_1308 (MobEntity), written for this project from the
// mod's calls and its mixin targets. The only AI is a hostile mob picking the nearest player as target.
package net.minecraft;

/**
 * On the server tick, a dead target is dropped, and a class_1588 with no target takes the nearest
 * living non-spectator player within 16 blocks. Unlike the game, setting a target also starts
 * navigation, and NoAI is the only field this class saves.
 */
public class class_1308 extends class_1309 {
    private boolean aiDisabled;
    private boolean attacking;
    private class_1309 target;
    private final class_1408 navigation = new class_1408();

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23721, 2.0);
    }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }

    public boolean isAiDisabled() { return aiDisabled; }

    public void method_5980(class_1309 target) {
        if (target != this.target && target != null) System.out.println("[world] " + method_5477().getString() + " targets " + target.method_5477().getString());
        this.target = target;
        if (target != null) navigation.startMoving();
    }

    public class_1309 getTarget() { return target; }

    public class_1408 method_5942() { return navigation; }

    protected void method_19540(boolean attacking) { this.attacking = attacking; }

    public boolean isAttacking() { return attacking; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (aiDisabled || method_73183().method_8608()) return;
        if (target != null && !target.method_5805()) method_5980(null);
        if (this instanceof class_1588 && target == null) {
            class_1657 nearest = null;
            for (class_1657 player : method_73183().players()) {
                if (player.method_5805() && !player.method_7325() && !player.method_68878()
                        && player.method_73189().method_1022(method_73189()) < 16 && (nearest == null
                        || player.method_73189().method_1022(method_73189()) < nearest.method_73189().method_1022(method_73189()))) {
                    nearest = player;
                }
            }
            if (nearest != null) method_5980(nearest);
        }
    }

    @Override
    public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        nbt.method_10556("NoAI", aiDisabled);
        return nbt;
    }

    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        this.aiDisabled = nbt.method_10577("NoAI").orElse(false);
    }
}
