// Stand-in for Minecraft's Foods (see README): only what the mod uses, not the real code.
package net.minecraft.world.food;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Foods {
    public static final FoodProperties BEEF = food(3, 0.3f);
    public static final FoodProperties BEETROOT = food(1, 0.6f);
    public static final FoodProperties BREAD = food(5, 0.6f);
    public static final FoodProperties CARROT = food(3, 0.6f);
    public static final FoodProperties COOKED_BEEF = food(8, 0.8f);
    public static final FoodProperties PORKCHOP = food(3, 0.3f);
    public static final FoodProperties POTATO = food(1, 0.3f);
    public static final FoodProperties ROTTEN_FLESH = new FoodProperties.Builder().nutrition(4).saturationModifier(0.1f)
            .effect(() -> new MobEffectInstance(MobEffects.HUNGER, 600, 0), 0.8f).build();
    public static final FoodProperties SPIDER_EYE = new FoodProperties.Builder().nutrition(2).saturationModifier(0.8f)
            .effect(() -> new MobEffectInstance(MobEffects.POISON, 100, 0), 1f).build();
    public static final FoodProperties SWEET_BERRIES = food(2, 0.1f);

    private static FoodProperties food(int nutrition, float saturationModifier) {
        return new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build();
    }
}
