// Stand-in of the host library Brigadier (com.mojang.brigadier.tree.CommandNode), written for this project.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;

    protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return this.command;
    }

    public CommandNode<S> getRedirect() {
        return this.redirect;
    }

    public boolean canUse(S source) {
        return this.requirement.test(source);
    }

    public CommandNode<S> getChild(String name) {
        return this.children.get(name);
    }

    /**
     * A second child with the same name replaces the first here; Brigadier instead merges the new
     * node's command and children into the existing node.
     */
    public void addChild(CommandNode<S> node) {
        this.children.put(node.getName(), node);
    }
}
