// Stand-in for DataFixerUpper's Pair (see README): only what the mod uses, not the real code.
package com.mojang.datafixers.util;

public class Pair {
}
