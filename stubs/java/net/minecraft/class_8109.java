// Stand-in of the host game (Minecraft) class class_8109, written for this project from the mod's calls.
package net.minecraft;

public class class_8109 {
    public class_1282 of(class_5321<Object> type, class_1297 source, class_1297 attacker) {
        return new class_1282(type, source, attacker);
    }

    public class_1282 method_48801(class_1309 attacker) {
        return of(class_8111.STING, attacker, attacker);
    }

    public class_1282 method_48812(class_1309 attacker) {
        return of(class_8111.MOB_ATTACK, attacker, attacker);
    }

    public class_1282 method_48821(class_1297 attacker) {
        return of(class_8111.SONIC_BOOM, attacker, attacker);
    }

    public class_1282 playerAttack(class_1657 attacker) {
        return of(class_8111.PLAYER_ATTACK, attacker, attacker);
    }
}
