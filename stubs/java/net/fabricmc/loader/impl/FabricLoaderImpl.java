// Stand-in of the host (Fabric Loader), written for this project: boots the real Mixin library,
// builds the transforming game class loader and runs the entrypoints that fabric.mod.json names.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.include.com.google.gson.Gson;

public final class FabricLoaderImpl {
    static ClassLoader gameLoader;
    private static boolean entrypointsRun;

    private FabricLoaderImpl() {
    }

    /** Boots Mixin once and returns the game class loader (the same one on every call). */
    public static synchronized ClassLoader boot() {
        if (gameLoader != null) {
            return gameLoader;
        }
        Map<?, ?> mod = readModJson();
        MixinBootstrap.init();
        for (Object config : list(mod.get("mixins"))) {
            Mixins.addConfiguration((String) config);
        }
        // Always CLIENT here, whereas Fabric Loader sets the side from the environment it runs in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinServiceImpl service = (MixinServiceImpl) MixinService.getService();
        service.gotoDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        gameLoader = new GameClassLoader(FabricLoaderImpl.class.getClassLoader(), transformer);
        Thread.currentThread().setContextClassLoader(gameLoader);
        return gameLoader;
    }

    /** Once per JVM: creates each "main" entrypoint and calls onInitialize(), then each "client" one and onInitializeClient(). */
    public static synchronized void runEntrypoints(ClassLoader gameLoader) {
        if (entrypointsRun) {
            return;
        }
        entrypointsRun = true;
        Map<?, ?> entrypoints = (Map<?, ?>) readModJson().get("entrypoints");
        if (entrypoints == null) {
            return;
        }
        run(gameLoader, list(entrypoints.get("main")), "onInitialize");
        run(gameLoader, list(entrypoints.get("client")), "onInitializeClient");
    }

    private static void run(ClassLoader loader, List<?> classNames, String methodName) {
        for (Object className : classNames) {
            try {
                // Only a class with a public no-argument constructor works. Fabric Loader also
                // accepts "Class::method" or "Class::field" references, and entries given as
                // objects with an adapter. Here those end in an IllegalStateException or a
                // ClassCastException.
                Object entrypoint = Class.forName((String) className, true, loader).getConstructor().newInstance();
                entrypoint.getClass().getMethod(methodName).invoke(entrypoint);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException runtime) {
                    throw runtime;
                }
                if (cause instanceof Error error) {
                    throw error;
                }
                throw new IllegalStateException("Entrypoint " + className + " failed", cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
    }

    private static List<?> list(Object value) {
        return value == null ? List.of() : (List<?>) value;
    }

    private static Map<?, ?> readModJson() {
        try (InputStream in = FabricLoaderImpl.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json not found on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }
}
