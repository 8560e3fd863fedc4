// Stand-in of the host game (Minecraft) class class_4597 (VertexConsumerProvider), written for this project from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    /** Immediate: collects what is drawn into each layer and prints it all when drawn. */
    class class_4598 implements class_4597 {
        private final List<String> pending = new ArrayList<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return drawn -> pending.add(drawn + " with " + layer);
        }

        public void method_22993() {
            for (String drawn : pending) System.out.println("[frame] " + drawn);
            pending.clear();
        }
    }
}
