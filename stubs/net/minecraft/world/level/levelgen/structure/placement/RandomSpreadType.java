// Stand-in for Minecraft's RandomSpreadType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;
import net.minecraft.util.StringRepresentable;

public enum RandomSpreadType implements StringRepresentable {
    LINEAR;

    public static final Codec<RandomSpreadType> CODEC = StringRepresentable.fromEnum(RandomSpreadType::values);

    @Override public String getSerializedName() { return "linear"; }
}
