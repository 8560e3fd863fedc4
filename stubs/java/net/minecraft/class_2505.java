// Stand-in of the host game Minecraft (class_2505, NbtSizeTracker), written for this project.
package net.minecraft;

import java.io.IOException;

public class class_2505 {
    private final long maxBytes;
    private long allocatedBytes;

    private class_2505(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public static class_2505 method_53898() {
        return new class_2505(Long.MAX_VALUE);
    }

    /**
     * Throws IOException here; Minecraft throws an unchecked exception instead.
     */
    public void add(long bytes) throws IOException {
        this.allocatedBytes += bytes;
        if (this.allocatedBytes > this.maxBytes) {
            throw new IOException("NBT data is larger than " + this.maxBytes + " bytes");
        }
    }
}
