/*
 * Registers the mod's data component types under "lostway". Its single entry stores the beast
 * compass's state on an item, with a codec for saving it and a stream codec for syncing it over
 * the network.
 */
package it.darkforest.registry;

import it.darkforest.item.BussolaFiere;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModComponenti {

    public static final DeferredRegister.DataComponents COMPONENTI =
        DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "lostway");

    /** Lo stato della Bussola delle Fiere, salvato e sincronizzato. */
    public static final Supplier<DataComponentType<BussolaFiere.Stato>> BUSSOLA =
        COMPONENTI.registerComponentType("beast_compass",
            builder -> builder
                .persistent(BussolaFiere.Stato.CODEC)
                .networkSynchronized(BussolaFiere.Stato.STREAM_CODEC));
}
