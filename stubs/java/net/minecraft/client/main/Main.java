// Stand-in of the game's launcher, written for this project: boots the Fabric Loader stand-in (Mixin and
// the mod's entrypoints), then hands over to the host session, loaded through the game class loader.
// Usage: Main [world folder] [--op level]
package net.minecraft.client.main;

import java.io.InputStream;
import java.nio.file.Path;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path world = Path.of("run/world");
        int op = 2;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--op")) op = Integer.parseInt(args[++i]);
            else world = Path.of(args[i]);
        }
        ClassLoader gameLoader = FabricLoaderImpl.boot();
        FabricLoaderImpl.runEntrypoints(gameLoader);
        Class.forName("net.minecraft.client.main.Host", true, gameLoader)
                .getMethod("run", InputStream.class, Path.class, int.class)
                .invoke(null, System.in, world, op);
    }
}
