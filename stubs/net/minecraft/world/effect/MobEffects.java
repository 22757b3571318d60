// Stand-in for Minecraft's MobEffects (see README): only what the mod uses, not the real code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> DAMAGE_BOOST = register(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> CONFUSION = register(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> REGENERATION = register(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> HUNGER = register(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> WEAKNESS = register(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> POISON = register(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> ABSORPTION = register(MobEffectCategory.BENEFICIAL);

    private static Holder<MobEffect> register(MobEffectCategory category) {
        // Direct holders that carry only a category; the game registers each effect and hands out
        // registry reference holders.
        return Holder.direct(new MobEffect(category));
    }
}
