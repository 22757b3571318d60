// Stand-in for brigadier's CommandDispatcher (see README): only what the mod uses, not the real code.
package com.mojang.brigadier;

public class CommandDispatcher {
}
