// Stand-in of the host game Minecraft (class_2507, NbtIo), written for this project.
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// Gzip'd binary NBT: a named root compound, then each element as its payload. A list holds one
// element type byte and a count; a list of mixed types writes MIXED_LIST and a type byte per element.
public final class class_2507 {
    private static final byte MIXED_LIST = -1;

    private class_2507() {
    }

    public static void method_10634(class_2487 compound, OutputStream stream) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(stream);
        DataOutputStream out = new DataOutputStream(gzip);
        out.writeByte(class_2520.COMPOUND_TYPE);
        out.writeUTF("");
        writePayload(compound, out);
        out.flush();
        // Finishes the gzip data but leaves the given stream open, unlike Minecraft's version,
        // which closes it when done.
        gzip.finish();
    }

    public static class_2487 method_10629(InputStream stream, class_2505 tracker) throws IOException {
        // The given stream is never closed here, whereas Minecraft's reader closes it after
        // reading.
        DataInputStream in = new DataInputStream(new TrackedInput(new GZIPInputStream(stream), tracker));
        byte type = in.readByte();
        if (type != class_2520.COMPOUND_TYPE) {
            throw new IOException("Root tag must be a compound, found type " + type);
        }
        in.readUTF();
        return (class_2487) readPayload(type, in);
    }

    private static void writePayload(class_2520 element, DataOutput out) throws IOException {
        if (element instanceof NbtByte b) {
            out.writeByte(b.value());
        } else if (element instanceof NbtInt i) {
            out.writeInt(i.value());
        } else if (element instanceof NbtFloat f) {
            out.writeFloat(f.value());
        } else if (element instanceof NbtDouble d) {
            out.writeDouble(d.value());
        } else if (element instanceof NbtString s) {
            out.writeUTF(s.value());
        } else if (element instanceof class_2499 list) {
            byte elementType = list.isEmpty() ? class_2520.END_TYPE : list.get(0).getType();
            for (class_2520 child : list) {
                if (child.getType() != elementType) {
                    // The -1 marker with a type byte per element is read only by this stub's own
                    // reader; Minecraft's reader does not accept a -1 element type.
                    elementType = MIXED_LIST;
                }
            }
            out.writeByte(elementType);
            out.writeInt(list.size());
            for (class_2520 child : list) {
                if (elementType == MIXED_LIST) {
                    out.writeByte(child.getType());
                }
                writePayload(child, out);
            }
        } else if (element instanceof class_2487 compound) {
            for (String key : compound.keySet()) {
                class_2520 child = compound.method_10580(key);
                out.writeByte(child.getType());
                out.writeUTF(key);
                writePayload(child, out);
            }
            out.writeByte(class_2520.END_TYPE);
        } else {
            throw new IOException("Unknown NBT element " + element);
        }
    }

    private static class_2520 readPayload(byte type, DataInput in) throws IOException {
        switch (type) {
            case class_2520.BYTE_TYPE:
                return new NbtByte(in.readByte());
            case class_2520.INT_TYPE:
                return new NbtInt(in.readInt());
            case class_2520.FLOAT_TYPE:
                return new NbtFloat(in.readFloat());
            case class_2520.DOUBLE_TYPE:
                return new NbtDouble(in.readDouble());
            case class_2520.STRING_TYPE:
                return new NbtString(in.readUTF());
            case class_2520.LIST_TYPE: {
                byte elementType = in.readByte();
                int size = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType == MIXED_LIST ? in.readByte() : elementType, in));
                }
                return list;
            }
            case class_2520.COMPOUND_TYPE: {
                class_2487 compound = new class_2487();
                for (byte childType = in.readByte(); childType != class_2520.END_TYPE; childType = in.readByte()) {
                    String key = in.readUTF();
                    compound.method_10566(key, readPayload(childType, in));
                }
                return compound;
            }
            // Short, long and array tags fall through to this error here, though Minecraft's
            // reader handles them.
            default:
                throw new IOException("Unknown NBT element type " + type);
        }
    }

    // Counts the uncompressed bytes read against the size tracker.
    private static final class TrackedInput extends FilterInputStream {
        private final class_2505 tracker;

        TrackedInput(InputStream in, class_2505 tracker) {
            super(in);
            this.tracker = tracker;
        }

        /**
         * Raw bytes read from the stream are counted here, whereas Minecraft's reader charges each
         * tag an estimated in-memory size and also limits nesting depth.
         */
        @Override
        public int read() throws IOException {
            int value = super.read();
            if (value >= 0) {
                this.tracker.add(1);
            }
            return value;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int count = super.read(buffer, offset, length);
            if (count > 0) {
                this.tracker.add(count);
            }
            return count;
        }
    }
}
