// Stand-in of the host game (Minecraft) class class_630 (ModelPart), written for this project from the mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A named part with child parts made on first use; drawing it hands the buffer where it lands. */
public class class_630 {
    private final String name;
    private final Map<String, class_630> children = new LinkedHashMap<>();
    public float field_3674;

    public class_630(String name) {
        this.name = name;
    }

    public class_630 child(String childName) {
        return children.computeIfAbsent(childName, n -> new class_630(name + "/" + n));
    }

    public String name() { return name; }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        Matrix4f m = matrices.peek();
        Vector3f at = m.getTranslation(new Vector3f());
        Vector3f angles = new Matrix4f(m).normalize3x3().getNormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
        vertices.add(String.format("part %s at (%.2f, %.2f, %.2f) rotation x/y/z %.1f/%.1f/%.1f scale %.2f", name, at.x, at.y, at.z,
                Math.toDegrees(angles.x) + 0.0, Math.toDegrees(angles.y) + 0.0, Math.toDegrees(angles.z) + 0.0, m.getScale(new Vector3f()).x));
    }
}
