// Stand-in of the host game (Minecraft) class class_1703, written for this project from the mod's calls.
package net.minecraft;

public class class_1703 {
    protected final class_1657 owner;

    public class_1703(class_1657 owner) {
        this.owner = owner;
    }

    public void method_7623() {
        System.out.println("[server] inventory of " + owner.method_5477().getString() + " resent to its client");
    }

    public void method_7609(class_1661 inventory) {
        method_7623();
    }
}
