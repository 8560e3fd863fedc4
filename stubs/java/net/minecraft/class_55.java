// Stand-in of the host game Minecraft (class_55, LootPool), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Rolls `rolls` times; each roll that passes every condition adds one stack of one of its entries.
public class class_55 {
    private final class_5658 rolls;
    private final List<class_5341> conditions;
    private final List<class_79> entries;

    private class_55(class_5658 rolls, List<class_5341> conditions, List<class_79> entries) {
        this.rolls = rolls;
        this.conditions = conditions;
        this.entries = entries;
    }

    public static class_56 method_347() {
        return new class_56();
    }

    public void roll(class_5819 random, List<class_1799> drops) {
        int count = this.rolls.nextInt(random);
        for (int i = 0; i < count; i++) {
            boolean passed = true;
            // Conditions are tested on every roll here; the game tests the pool's conditions once
            // before all rolls.
            for (class_5341 condition : this.conditions) {
                passed &= condition.test(random);
            }
            if (passed && !this.entries.isEmpty()) {
                // Picks an entry uniformly here; the game chooses entries by their weights.
                class_79 entry = this.entries.size() == 1 ? this.entries.get(0) : this.entries.get(random.method_43048(this.entries.size()));
                drops.add(entry.createStack(random));
            }
        }
    }

    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1.0f);
        private final List<class_5341> conditions = new ArrayList<>();
        private final List<class_79> entries = new ArrayList<>();

        public class_56 method_352(class_5658 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_356(class_5341.class_210 condition) {
            this.conditions.add(condition.build());
            return this;
        }

        public class_56 method_351(class_79.class_80<?> entry) {
            this.entries.add(entry.build());
            return this;
        }

        public class_55 build() {
            return new class_55(this.rolls, List.copyOf(this.conditions), List.copyOf(this.entries));
        }
    }
}
