// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.event.Event), written for this project.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return this.invoker;
    }

    public abstract void register(T listener);
}
