// Stand-in for DataFixerUpper's RecordCodecBuilder (see README): only what the mod uses, not the real code.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
