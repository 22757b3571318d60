package it.darkforest.block;

import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Effetto delle spine di rovo: rallentano e tolgono un punto di danno a chi le
 * tocca.
 */
public final class Graffio {

    /** Il tipo di danno delle spine. */
    public static final ResourceKey<DamageType> ROVO = ResourceKey.create(
            Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("lostway", "bramble"));

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Graffio() {
    }

    /**
     * Rallenta e ferisce chi si impiglia nelle spine. Alcune creature e chi porta
     * gli stivali della lonza ne sono esenti.
     */
    public static void spine(BlockState stato, Level level, BlockPos pos, Entity entita, double rallenta) {
        // solo le creature viventi, tranne quelle che vivono fra i rovi.
        if (!(entita instanceof LivingEntity)
                || entita.getType() == EntityType.FOX
                || entita.getType() == EntityType.BEE
                || entita.getType() == ModEntities.BOAR.get()
                || entita.getType() == ModEntities.BRAMBLE_SPIDER.get()
                || entita.getType() == ModEntities.LONZA.get()
                || entita.getType() == ModEntities.LION.get()
                || entita.getType() == ModEntities.SHE_WOLF.get()) {
            // Non-living entities and the listed creature types take neither slowdown nor damage.
            return;
        }
        // gli stivali della lonza proteggono dalle spine.
        if (((LivingEntity) entita).getItemBySlot(EquipmentSlot.FEET).is(ModItems.LONZA_BOOTS.get())) {
            // Boots in the feet slot cancel both effects.
            return;
        }
        // un fattore sotto 1 rallenta, in verticale un po' di più.
        if (rallenta < 1.0) {
            // A factor of 1 or more skips the slowdown but still deals damage. With rallenta 0.8
            // the vertical factor is 0.752.
            entita.makeStuckInBlock(stato, new Vec3(rallenta, rallenta * 0.94, rallenta));
        }
        if (!level.isClientSide) {
            // Damage is dealt only on the server, one health point per call.
            entita.hurt(level.damageSources().source(ROVO), 1.0F);
        }
    }
}
