// Stand-in for Minecraft's DamageSources (see README): only what the mod uses, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final RegistryAccess registries;

    public DamageSources(RegistryAccess registries) {
        this.registries = registries;
    }

    private Holder<DamageType> type(ResourceKey<DamageType> key) {
        // A key missing from the registry gives an unbound reference with no value; the game's
        // DamageSources throws for such a key.
        return this.registries.registry(Registries.DAMAGE_TYPE).flatMap(r -> r.getHolder(key))
                .<Holder<DamageType>>map(h -> h).orElseGet(() -> new Holder.Reference<>(key, null));
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(type(key));
    }

    public DamageSource fall() {
        return source(DamageTypes.FALL);
    }

    public DamageSource fellOutOfWorld() {
        return source(DamageTypes.FELL_OUT_OF_WORLD);
    }

    public DamageSource magic() {
        return source(DamageTypes.MAGIC);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(type(DamageTypes.MOB_ATTACK), mob);
    }
}
