// Stand-in for Brigadier's Message: a text shown to the one who ran a command.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
