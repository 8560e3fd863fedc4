/*
 * Starts a single session and then inspects what startup left behind: both entrypoints' messages,
 * the four items and the ore block in their registries, the stick's stack size, the ingredients
 * tab, the body entity's attributes, five network payload types, the mixins, and the ore's biome
 * placement. Every check reads shared static registries through Session's reflection helpers.
 */
package eclipse;

import static eclipse.Session.call;
import static eclipse.Session.field;
import static eclipse.Session.invoke;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** J1: the loader stand-in applies the mixins and runs both entrypoints, which register everything. */
class LoadTest {
    @Test
    void entrypointsRegisterItemsBlockEntityPayloadsAndOreFeature() throws Exception {
        // One event is enough, since all registration happens while the session starts.
        String out = Session.run("status\n");
        assertTrue(out.contains("[MobControl] Initializing Mob Control mod!"));
        assertTrue(out.contains("[MobControl] Initializing client!"));

        // Ids are matched in the text of the key set, so the key type need not be known.
        Map<?, ?> items = (Map<?, ?>) invoke(field("net.minecraft.class_7923", "field_41178"), "entries");
        for (String id : new String[] {"possession_dust", "soul", "possession_stick", "possession_ore"}) {
            assertTrue(items.keySet().toString().contains("mobcontrol:" + id), id);
        }
        // The stick stacks to 1.
        assertEquals(1, invoke(field("eclipse.ModItems", "POSSESSION_STICK"), "getMaxCount"));
        Map<?, ?> blocks = (Map<?, ?>) invoke(field("net.minecraft.class_7923", "field_41175"), "entries");
        assertTrue(blocks.keySet().toString().contains("mobcontrol:possession_ore"));
        String tab = invoke(field("net.minecraft.class_7706", "INGREDIENTS"), "buildContents").toString();
        assertTrue(tab.contains("mobcontrol:possession_dust") && tab.contains("mobcontrol:soul") && tab.contains("mobcontrol:possession_stick"), tab);

        // The attribute table is looked up by the BODY entity type; 20.0 matches
        // BodyEntity.createBodyAttributes.
        Object attributes = ((Map<?, ?>) field("net.minecraft.class_5132", "BY_TYPE")).get(field("eclipse.ModEntities", "BODY"));
        assertTrue(invoke(attributes, "values").toString().contains("minecraft:max_health=20.0"));

        Class<?> payloadId = Class.forName("net.minecraft.class_8710$class_9154", true, Session.gameLoader());
        String registry = "net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry";
        for (String id : new String[] {"possess_mob", "release_mob", "ability", "sync_mode", "sync_controlling_players"}) {
            // Builds each payload id from the first public constructor, passing the identifier
            // "mobcontrol:<id>".
            Object key = payloadId.getConstructors()[0].newInstance(call("net.minecraft.class_2960", "method_60655", "mobcontrol", id));
            // Three ids go client to server, the other two server to client, each checked in its
            // own registry.
            boolean toServer = id.equals("possess_mob") || id.equals("release_mob") || id.equals("ability");
            assertNotNull(invoke(call(registry, toServer ? "playC2S" : "playS2C"), "get", key), id);
        }

        // Every mixin of mobcontrol.mixins.json applies to its stand-in target (defaultRequire 1).
        org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit();

        Map<?, ?> features = (Map<?, ?>) call("net.fabricmc.fabric.api.biome.v1.BiomeModifications", "featuresByBiome");
        assertTrue(features.get("minecraft:plains").toString().contains("mobcontrol:possession_ore"));
        // String.valueOf turns a missing entry into "null", so a biome without features still
        // passes.
        assertFalse(String.valueOf(features.get("minecraft:nether_wastes")).contains("mobcontrol:possession_ore"));
    }
}
