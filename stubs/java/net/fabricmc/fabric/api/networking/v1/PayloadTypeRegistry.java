// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry), written for this project.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Only the play directions exist here; Fabric API also has configuration ones.
 */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play C2S", class_9129::new, class_9129::new);
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play S2C", class_9129::new, class_9129::new);

    private final String direction;
    private final Supplier<B> writeBuffers;
    private final Function<byte[], B> readBuffers;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction, Supplier<B> writeBuffers, Function<byte[], B> readBuffers) {
        this.direction = direction;
        this.writeBuffers = writeBuffers;
        this.readBuffers = readBuffers;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /**
     * Returns nothing here, whereas Fabric API's register returns the payload's type paired with
     * its codec; a second registration of an id throws in both.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (this.codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is already registered for " + this.direction);
        }
    }

    // The codec registered for the id in this direction, or null.
    @SuppressWarnings("unchecked")
    public class_9139<? super B, class_8710> get(class_8710.class_9154<?> id) {
        return (class_9139<? super B, class_8710>) this.codecs.get(id);
    }

    // Encodes the payload into real bytes with its codec and decodes a new payload from them.
    public class_8710 transfer(class_8710 payload) {
        class_9139<? super B, class_8710> codec = get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered for " + this.direction);
        }
        B out = this.writeBuffers.get();
        codec.encode(out, payload);
        return codec.decode(this.readBuffers.apply(out.toByteArray()));
    }
}
