// Stand-in of the host library Brigadier (com.mojang.brigadier.builder.LiteralArgumentBuilder), written for this project.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private CommandNode<S> redirect;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> redirect(CommandNode<S> target) {
        this.redirect = target;
        return this;
    }

    /**
     * This stub has no then(), so the built node never has children; in Brigadier, build() also
     * attaches each child added through then().
     */
    public LiteralCommandNode<S> build() {
        return new LiteralCommandNode<>(this.literal, this.command, this.requirement, this.redirect);
    }
}
