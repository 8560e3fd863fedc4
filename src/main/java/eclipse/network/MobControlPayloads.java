/*
 * Defines the five network messages of a mob-control feature, each a record that carries a
 * namespaced type id and a codec, and registers them with the Fabric payload registry. The three
 * client-to-server messages ask to possess a mob by id and slot, to release it along with two
 * positions, or to use an ability. The two server-to-client messages push the mode state and the
 * list of player UUIDs that are currently controlling mobs. The id and codec of each record are
 * static and shared. `register` has to run before any of these messages is sent or handled.
 */
package eclipse.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class MobControlPayloads {
    
    /**
     * Pairs each type id with its codec for the play phase, split by direction. A message whose id
     * was never registered for its direction has no codec to be matched with.
     */
    public static void register() {
        // C2S payloads
        PayloadTypeRegistry.playC2S().register(PossessMobPayload.ID, PossessMobPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ReleaseMobPayload.ID, ReleaseMobPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(AbilityPayload.ID, AbilityPayload.CODEC);
        
        // S2C payloads
        PayloadTypeRegistry.playS2C().register(SyncModePayload.ID, SyncModePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncControllingPlayersPayload.ID, SyncControllingPlayersPayload.CODEC);
    }
    
    // C2S packet to possess a mob
    public record PossessMobPayload(int mobId, int selectedSlot) implements class_8710 {
        public static final class_8710.class_9154<PossessMobPayload> ID = 
            new class_8710.class_9154<>(class_2960.method_60655("mobcontrol", "possess_mob"));
        
        /**
         * Writes `mobId` and then `selectedSlot` with the same int field codec, and decodes them
         * back into the constructor in that order.
         */
        public static final class_9139<class_9129, PossessMobPayload> CODEC = class_9139.method_56435(
            class_9135.field_49675, PossessMobPayload::mobId,
            class_9135.field_49675, PossessMobPayload::selectedSlot,
            PossessMobPayload::new
        );
        
        /**
         * Returns the shared static id, so every instance reports the same type. The registry uses
         * this id to pick the codec for an outgoing message.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    // C2S packet to release the controlled mob, carrying the current and body positions
    public record ReleaseMobPayload(int selectedSlot, double x, double y, double z, double bodyX, double bodyY, double bodyZ) implements class_8710 {
        public static final class_8710.class_9154<ReleaseMobPayload> ID = 
            new class_8710.class_9154<>(class_2960.method_60655("mobcontrol", "release_mob"));
        
        /**
         * Hand-written codec whose read order must mirror its write order: the slot int, then the
         * current x, y, z, then the body x, y, z. Swapping two doubles on one side raises no error
         * and only mixes up the positions. A read uses a fixed 4 + 6×8 = 52 bytes.
         */
        public static final class_9139<class_9129, ReleaseMobPayload> CODEC = new class_9139<class_9129, ReleaseMobPayload>() {
            @Override
            public ReleaseMobPayload decode(class_9129 buf) {
                int selectedSlot = buf.readInt();
                double x = buf.readDouble();
                double y = buf.readDouble();
                double z = buf.readDouble();
                double bodyX = buf.readDouble();
                double bodyY = buf.readDouble();
                double bodyZ = buf.readDouble();
                return new ReleaseMobPayload(selectedSlot, x, y, z, bodyX, bodyY, bodyZ);
            }
            
            @Override
            public void encode(class_9129 buf, ReleaseMobPayload payload) {
                buf.method_53002(payload.selectedSlot);
                buf.method_52940(payload.x);
                buf.method_52940(payload.y);
                buf.method_52940(payload.z);
                buf.method_52940(payload.bodyX);
                buf.method_52940(payload.bodyY);
                buf.method_52940(payload.bodyZ);
            }
        };
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    // C2S packet to use ability
    public record AbilityPayload() implements class_8710 {
        public static final class_8710.class_9154<AbilityPayload> ID = 
            new class_8710.class_9154<>(class_2960.method_60655("mobcontrol", "ability"));
        
        /**
         * The record has no components, so the codec is built from one shared instance. All
         * instances of a record with no components are equal, so handing out that same instance
         * loses nothing.
         */
        public static final class_9139<class_9129, AbilityPayload> CODEC = class_9139.method_56431(new AbilityPayload());
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
    
    // S2C packet to sync mode state
    public record SyncModePayload(boolean enabled, int mobId, int selectedSlot) implements class_8710 {
        public static final class_8710.class_9154<SyncModePayload> ID = 
            new class_8710.class_9154<>(class_2960.method_60655("mobcontrol", "sync_mode"));
        
        /**
         * Encodes the boolean first and then the two ints. For example, (true, 42, 3) is written
         * as true, 42, 3 and rebuilt in that same order.
         */
        public static final class_9139<class_9129, SyncModePayload> CODEC = class_9139.method_56436(
            class_9135.field_48547, SyncModePayload::enabled,
            class_9135.field_49675, SyncModePayload::mobId,
            class_9135.field_49675, SyncModePayload::selectedSlot,
            SyncModePayload::new
        );
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    // S2C packet listing the players currently controlling mobs
    public record SyncControllingPlayersPayload(List<UUID> playerUUIDs) implements class_8710 {
        public static final class_8710.class_9154<SyncControllingPlayersPayload> ID = 
            new class_8710.class_9154<>(class_2960.method_60655("mobcontrol", "sync_controlling_players"));
        
        /**
         * Sends the list as a length prefix followed by that many UUIDs, so the decoder knows
         * where the list ends.
         */
        public static final class_9139<class_9129, SyncControllingPlayersPayload> CODEC = new class_9139<class_9129, SyncControllingPlayersPayload>() {
            @Override
            public SyncControllingPlayersPayload decode(class_9129 buf) {
                // A count of zero, or a negative count, skips the loop and yields an empty list.
                int count = buf.readInt();
                // The decoded list is a new, mutable ArrayList that keeps the order in which the
                // UUIDs were sent.
                List<UUID> uuids = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    uuids.add(buf.method_10790());
                }
                return new SyncControllingPlayersPayload(uuids);
            }
            
            @Override
            public void encode(class_9129 buf, SyncControllingPlayersPayload payload) {
                // With two players this writes 2 and then both UUIDs in list order, which is the
                // shape the decoder's loop expects.
                buf.method_53002(payload.playerUUIDs.size());
                for (UUID uuid : payload.playerUUIDs) {
                    buf.method_10797(uuid);
                }
            }
        };
        
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
