/*
 * Client-side animation and tint of the beast compass: registra hooks angolo into the item's
 * "angle" property, and colori tints its layer 1. angolo aims at the den stored on the stack, or
 * wanders slowly when the den is absent or in another dimension. Each needle is kept in AGHI per
 * entity and beast, and eases toward that target. uscita empties the map and FiereVinte's client
 * data on logout.
 */
package it.darkforest.client;

import it.darkforest.entity.FiereVinte;
import it.darkforest.item.BussolaFiere;
import it.darkforest.registry.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

/**
 * Ago animato e tinta della bussola delle fiere. L'ago segue il bersaglio
 * con uno smorzamento esponenziale; senza tana nella stessa dimensione
 * vaga lentamente.
 */
public final class AgoDivino {
    /**
     * Easing rate per second: each update closes 1 - exp(-dt * 7) of the gap, about 11% at dt of
     * 1/60 s and 83% at the 0.25 s cap.
     */
    private static final double PRONTEZZA = 7.0D;
    /**
     * Per entity id and beast sought: [needle angle in turns, last update in nanoseconds]. Entries
     * are only removed on logout.
     */
    private static final Map<String, double[]> AGHI = new HashMap<>();

    private AgoDivino() {
    }

    public static void registra() {
        ItemProperties.register(ModItems.BEAST_COMPASS.get(),
                ResourceLocation.withDefaultNamespace("angle"), AgoDivino::angolo);
    }

    private static float angolo(ItemStack stack, ClientLevel level, LivingEntity chi, int seme) {
        // Without a holder the stack's own representing entity is used; with neither, the needle
        // reads 0.
        Entity entita = chi != null ? chi : stack.getEntityRepresentation();
        if (entita == null) {
            return 0.0F;
        }
        long ora = System.nanoTime();
        GlobalPos tana = BussolaFiere.stato(stack).tana().orElse(null);

        double meta;
        if (tana != null && tana.dimension() == entita.level().dimension()) {
            // Direction to the den's block centre as a fraction of a full turn; a den 10 blocks
            // toward +Z gives atan2(10, 0) / 2π = 0.25.
            double verso = Math.atan2(tana.pos().getZ() + 0.5D - entita.getZ(),
                    tana.pos().getX() + 0.5D - entita.getX()) / (Math.PI * 2.0D);
            double sguardo = Mth.positiveModulo(entita.getVisualRotationYInDegrees() / 360.0D, 1.0D);
            // With that den and a visual yaw of 90 degrees, sguardo is 0.25 and meta is 0.5 -
            // (0.25 - 0.25 - 0.25) = 0.75. meta may fall outside 0 to 1, since later steps wrap
            // it.
            meta = 0.5D - (sguardo - 0.25D - verso);
        } else {
            // Offsetting the clock by the entity id keeps different holders' needles out of step;
            // meta grows about 0.11 turns per second with a small sine wobble.
            double s = ora / 1.0E9D + entita.getId() * 0.37D;
            meta = 0.11D * s + (0.07D * Math.sin(s * 1.7D));
        }

        // A new entry starts at the target, so its first frame shows the target with no swing.
        double[] ago = AGHI.computeIfAbsent(entita.getId() + ":" + BussolaFiere.stato(stack).fiera(), k -> new double[] {meta, ora});
        // Capping dt at 0.25 s stops a long pause between frames from snapping the needle in one
        // step.
        double dt = Math.min(0.25D, (ora - ago[1]) / 1.0E9D);
        ago[1] = ora;
        // Wraps the gap into [-0.5, 0.5) so the needle takes the short way round: from 0.95 to a
        // target of 0.05 the gap is +0.1, not -0.9.
        double scarto = Mth.positiveModulo(meta - ago[0] + 0.5D, 1.0D) - 0.5D;
        ago[0] = Mth.positiveModulo(ago[0] + scarto * (1.0D - Math.exp(-dt * PRONTEZZA)), 1.0D);
        return (float) ago[0];
    }

    /** Tinta lo strato 1 con il colore della fiera indicata, con una lieve pulsazione. */
    public static void colori(RegisterColorHandlersEvent.Item event) {
        event.register((stack, strato) -> {
            if (strato != 1) {
                return -1;
            }
            int c = BussolaFiere.colore(BussolaFiere.stato(stack).quale());
            // Brightness swings between 0.7 and 1.0 with a period of about 2.86 s.
            float luce = 0.85F + 0.15F * (float) Math.sin(System.nanoTime() / 1.0E9D * 2.2D);
            int r = (int) (((c >> 16) & 0xFF) * luce);
            int g = (int) (((c >> 8) & 0xFF) * luce);
            int b = (int) ((c & 0xFF) * luce);
            // Each channel is truncated after scaling, and alpha is forced opaque whatever the top
            // byte of the colore value holds.
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }, ModItems.BEAST_COMPASS.get());
    }

    public static void uscita(ClientPlayerNetworkEvent.LoggingOut event) {
        // This is the only place AGHI is emptied; until then it keeps one entry for each entity id
        // and beast seen.
        AGHI.clear();
        FiereVinte.svuotaSulClient();
    }
}
