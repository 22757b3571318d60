// Stand-in for DataFixerUpper's JsonOps (see README): only what the mod uses, not the real code.
package com.mojang.serialization;

public class JsonOps {
}
