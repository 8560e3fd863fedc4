// Stand-in of the host game Minecraft (class_2540, PacketByteBuf), written for this project.
package net.minecraft;

import java.util.Arrays;
import java.util.UUID;

// A growable byte array with a read index; fixed widths are big-endian.
public class class_2540 {
    private byte[] data;
    private int writeIndex;
    private int readIndex;

    public class_2540() {
        this.data = new byte[64];
    }

    /**
     * Unlike Minecraft's PacketByteBuf, which wraps a Netty ByteBuf, this stub wraps its own copy
     * of the byte array, so later changes to the passed array never show here.
     */
    public class_2540(byte[] bytes) {
        this.data = bytes.clone();
        this.writeIndex = bytes.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(this.data, this.writeIndex);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public int readInt() {
        return (int) readBigEndian(4);
    }

    public double readDouble() {
        return Double.longBitsToDouble(readBigEndian(8));
    }

    public UUID method_10790() {
        return new UUID(readBigEndian(8), readBigEndian(8));
    }

    public class_2540 writeBoolean(boolean value) {
        writeBigEndian(value ? 1 : 0, 1);
        return this;
    }

    public class_2540 method_53002(int value) {
        writeBigEndian(value, 4);
        return this;
    }

    public class_2540 method_52940(double value) {
        writeBigEndian(Double.doubleToRawLongBits(value), 8);
        return this;
    }

    public class_2540 method_10797(UUID uuid) {
        writeBigEndian(uuid.getMostSignificantBits(), 8);
        writeBigEndian(uuid.getLeastSignificantBits(), 8);
        return this;
    }

    private byte readByte() {
        return (byte) readBigEndian(1);
    }

    private long readBigEndian(int width) {
        if (this.readIndex + width > this.writeIndex) {
            throw new IndexOutOfBoundsException("Reading " + width + " bytes at " + this.readIndex + " of " + this.writeIndex);
        }
        long value = 0;
        for (int i = 0; i < width; i++) {
            value = (value << 8) | (this.data[this.readIndex++] & 0xFF);
        }
        return value;
    }

    private void writeBigEndian(long value, int width) {
        if (this.writeIndex + width > this.data.length) {
            this.data = Arrays.copyOf(this.data, Math.max(this.data.length * 2, this.writeIndex + width));
        }
        for (int i = width - 1; i >= 0; i--) {
            this.data[this.writeIndex++] = (byte) (value >>> (8 * i));
        }
    }
}
