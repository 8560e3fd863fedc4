// Stand-in of the host game (Minecraft) class class_10017 (EntityRenderState), written for this project from the mod's calls.
package net.minecraft;

public class class_10017 {
    public int entityId;
    public String typeName = "";
    public float age;

    /** "#12 zombie", as the frame names what it draws. */
    public String label() { return "#" + entityId + " " + typeName; }
}
