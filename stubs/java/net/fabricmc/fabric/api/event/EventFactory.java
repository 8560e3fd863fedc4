// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.event.EventFactory), written for this project.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }

    // Keeps the listeners in order and rebuilds the invoker over them on each register.
    private static final class ArrayBackedEvent<T> extends Event<T> {
        private final Class<? super T> type;
        private final Function<T[], T> invokerFactory;
        private final List<T> listeners = new ArrayList<>();

        ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.type = type;
            this.invokerFactory = invokerFactory;
            rebuildInvoker();
        }

        /**
         * A null listener is accepted here and fails only when the event fires; Fabric API rejects
         * it at registration with a NullPointerException.
         */
        @Override
        public synchronized void register(T listener) {
            this.listeners.add(listener);
            rebuildInvoker();
        }

        @SuppressWarnings("unchecked")
        private void rebuildInvoker() {
            T[] array = this.listeners.toArray((T[]) Array.newInstance(this.type, 0));
            this.invoker = this.invokerFactory.apply(array);
        }
    }
}
