// Stand-in of the host library Brigadier (com.mojang.brigadier.CommandDispatcher), written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        this.root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return this.root;
    }

    // Walks the literal nodes word by word; a node the source may not use counts as absent, and a
    // redirect continues from its target when a next word comes.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = this.root;
        String[] words = input.split(" ");
        for (int i = 0; i < words.length; i++) {
            CommandNode<S> child = node.getChild(words[i]);
            if (child == null || !child.canUse(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = child;
            while (i + 1 < words.length && node.getRedirect() != null) {
                node = node.getRedirect();
                if (!node.canUse(source)) {
                    throw new CommandSyntaxException("Unknown or incomplete command: " + input);
                }
            }
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
