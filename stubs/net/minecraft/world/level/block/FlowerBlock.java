// Stand-in for Minecraft's FlowerBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.item.component.SuspiciousStewEffects;

public class FlowerBlock extends BushBlock {
    protected static final MapCodec<SuspiciousStewEffects> EFFECTS_FIELD = SuspiciousStewEffects.CODEC.fieldOf("suspicious_stew_effects");
    private final SuspiciousStewEffects suspiciousStewEffects;

    public FlowerBlock(SuspiciousStewEffects effects, Properties properties) {
        super(properties);
        this.suspiciousStewEffects = effects;
    }

    public SuspiciousStewEffects getSuspiciousEffects() { return suspiciousStewEffects; }
}
