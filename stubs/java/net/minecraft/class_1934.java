// Stand-in of the host game (Minecraft) class class_1934, written for this project from the mod's calls.
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9219("adventure"), field_9216("spectator");

    private final String id;

    class_1934(String id) {
        this.id = id;
    }

    public String getId() { return id; }
}
