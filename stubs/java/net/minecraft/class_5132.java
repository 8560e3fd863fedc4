// Stand-in of the host game (Minecraft) class class_5132, written for this project from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
public class class_5132 {
    /** Default attributes by entity type, as FabricDefaultAttributeRegistry fills them. */
    public static final Map<class_1299<?>, class_5132> BY_TYPE = new HashMap<>();

    final Map<class_6880<class_1320>, Double> values;

    class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = values;
    }

    public Map<class_6880<class_1320>, Double> values() { return values; }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 method_26866() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
