// Stand-in of the host library Brigadier (com.mojang.brigadier.context.CommandContext), written for this project.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;
    private final String input;

    public CommandContext(S source, String input) {
        this.source = source;
        this.input = input;
    }

    public S getSource() {
        return this.source;
    }
}
