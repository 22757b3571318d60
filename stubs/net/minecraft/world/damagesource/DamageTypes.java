// Stand-in for Minecraft's DamageTypes (see README): only what the mod uses, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> FALL = register("fall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = register("out_of_world");
    ResourceKey<DamageType> MAGIC = register("magic");
    ResourceKey<DamageType> MOB_ATTACK = register("mob_attack");
    ResourceKey<DamageType> SWEET_BERRY_BUSH = register("sweet_berry_bush");

    private static ResourceKey<DamageType> register(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
