// Stand-in for brigadier's CommandContext (see README): only what the mod uses, not the real code.
package com.mojang.brigadier.context;

public class CommandContext {
}
