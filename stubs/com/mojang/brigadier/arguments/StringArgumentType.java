// Stand-in for brigadier's StringArgumentType (see README): only what the mod uses, not the real code.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
