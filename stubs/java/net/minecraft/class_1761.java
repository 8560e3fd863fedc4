// Stand-in of the host game (Minecraft) class class_1761 (ItemGroup), written for this project from the
// mod's calls: a creative tab's contents are built by firing Fabric's ItemGroupEvents for its key.
package net.minecraft;

import java.util.List;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_5321<class_1761> key;

    public class_1761(class_5321<class_1761> key) {
        this.key = key;
    }

    public List<class_1799> buildContents() {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        return entries.getStacks();
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
