// Stand-in of the host game Minecraft (class_9135, PacketCodecs), written for this project.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 = new class_9139<class_2540, Boolean>() {
        @Override
        public Boolean decode(class_2540 buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(class_2540 buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };

    public static final class_9139<class_2540, Integer> field_49675 = new class_9139<class_2540, Integer>() {
        @Override
        public Integer decode(class_2540 buf) {
            return buf.readInt();
        }

        @Override
        public void encode(class_2540 buf, Integer value) {
            buf.method_53002(value);
        }
    };

    private class_9135() {
    }
}
