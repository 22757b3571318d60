package it.darkforest.registry;

import it.darkforest.entity.FiereVinte;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Dati salvati sui giocatori. Le fiere vinte si serializzano e vengono
 * copiate alla morte, così non si perdono.
 */
public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "lostway");

    /**
     * Players with no saved data read NESSUNA. The id "beasts" is the key the data is saved under,
     * so renaming it loses that data in existing worlds.
     */
    public static final Supplier<AttachmentType<FiereVinte.Vittorie>> FIERE =
            ATTACHMENT_TYPES.register("beasts", () -> AttachmentType
                    .builder(() -> FiereVinte.Vittorie.NESSUNA)
                    .serialize(FiereVinte.Vittorie.CODEC)
                    .copyOnDeath()
                    .build());
}
