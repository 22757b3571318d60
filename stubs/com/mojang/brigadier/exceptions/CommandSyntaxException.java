// Stand-in for brigadier's CommandSyntaxException (see README): only what the mod uses, not the real code.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException {
}
