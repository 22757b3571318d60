// Stand-in for Minecraft's SuspiciousStewEffects (see README): only what the mod uses, not the real code.
package net.minecraft.world.item.component;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public record SuspiciousStewEffects(List<Entry> effects) {
    // The stand-in's mob effects have no registry ids to write, so the list is not encoded.
    public static final Codec<SuspiciousStewEffects> CODEC = Codec.unit(new SuspiciousStewEffects(List.of()));

    public record Entry(Holder<MobEffect> effect, int duration) {}
}
