// Stand-in for Brigadier's CommandSyntaxException: a command that can't be parsed or run, with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain message; Brigadier's takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
