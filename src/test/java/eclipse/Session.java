package eclipse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

/**
 * Runs host sessions through the launcher's path: the loader stand-in (Mixin and the entrypoints,
 * once per JVM) and the host reading events, with what it prints captured.
 */
final class Session {
    private static ClassLoader gameLoader;

    private Session() {
    }

    static synchronized ClassLoader gameLoader() {
        if (gameLoader == null) {
            gameLoader = FabricLoaderImpl.boot();
            FabricLoaderImpl.runEntrypoints(gameLoader);
        }
        return gameLoader;
    }

    static String run(String script) throws Exception {
        return run(Files.createTempDirectory("mobcontrol-world"), 2, script);
    }

    static synchronized String run(Path world, int op, String script) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            Class.forName("net.minecraft.client.main.Host", true, gameLoader())
                    .getMethod("run", InputStream.class, Path.class, int.class)
                    .invoke(null, new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), world, op);
        } finally {
            System.setOut(original);
        }
        String out = captured.toString(StandardCharsets.UTF_8);
        original.print(out);
        return out;
    }

    /** Calls a static method of a class loaded by the game loader (so with the mixins applied). */
    static Object call(String className, String method, Object... args) throws Exception {
        for (var m : Class.forName(className, true, gameLoader()).getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(null, args);
        }
        throw new NoSuchMethodException(className + "." + method);
    }

    /** Calls a public method on an object of the game loader. */
    static Object invoke(Object target, String method, Object... args) throws Exception {
        for (var m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + method);
    }

    static Object field(String className, String field) throws Exception {
        return Class.forName(className, true, gameLoader()).getField(field).get(null);
    }

    /** The id of the last entity of the type (e.g. "zombie") that the output shows spawned. */
    static int spawnedId(String output, String type) {
        var m = java.util.regex.Pattern.compile("spawned #(\\d+) " + type + " ").matcher(output);
        int id = -1;
        while (m.find()) id = Integer.parseInt(m.group(1));
        if (id < 0) throw new AssertionError("no " + type + " spawned in:\n" + output);
        return id;
    }

    /** The text after a line's "> event" echo, up to the next event. */
    static String after(String output, String event) {
        int start = output.indexOf("> " + event + "\n");
        if (start < 0) throw new AssertionError("no event " + event + " in:\n" + output);
        int end = output.indexOf("\n> ", start + 1);
        return output.substring(start, end < 0 ? output.length() : end);
    }
}
