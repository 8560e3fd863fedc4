// Stand-in of the host game (Minecraft) class class_304 (KeyBinding), written for this project from the
// mod's calls: a key with its category, its held state and a count of presses not yet handled.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public String getTranslationKey() { return translationKey; }

    public int getCode() { return code; }

    public class_11900 getCategory() { return category; }

    public void setPressed(boolean pressed) {
        if (pressed && !this.pressed) timesPressed++;
        this.pressed = pressed;
    }

    public boolean method_1434() { return pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static final class_11900 MOVEMENT = new class_11900(class_2960.method_60656("movement"));

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
