// Stand-in for Minecraft's MobCategory (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum MobCategory implements StringRepresentable {
    MONSTER, CREATURE, AMBIENT, MISC;

    public static final Codec<MobCategory> CODEC = StringRepresentable.fromEnum(MobCategory::values);

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
