/*
 * Registers a single block entity type through a "lostway" DeferredRegister.
 */
package it.darkforest.registry;

import it.darkforest.block.AltareFiere;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * I tipi di block entity della mod: per ora solo quello dell'altare delle Fiere.
 */
public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> TIPI =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "lostway");

    /**
     * The block is looked up inside the supplier, after blocks exist; the type accepts only
     * BEAST_SHRINE, and build(null) supplies no data-fixer type.
     */
    public static final Supplier<BlockEntityType<AltareFiere.Gemme>> ALTARE =
            TIPI.register("beast_shrine", () -> BlockEntityType.Builder
                    .of(AltareFiere.Gemme::new, ModBlocks.BEAST_SHRINE.get()).build(null));
}
