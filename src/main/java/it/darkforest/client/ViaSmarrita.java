package it.darkforest.client;

import it.darkforest.DarkForestConfig;
import it.darkforest.entity.Fitto;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

/**
 * Lo smarrimento nel bosco fitto, lato client.
 *
 * Qui si calcola la {@linkplain #profondita() profondità} del giocatore nel bosco:
 * oltre la soglia è smarrito, e bussole, mappe e coordinate di debug smettono di
 * aiutarlo. Si aggiorna ogni 10 tick.
 */
public final class ViaSmarrita {

    /** Oltre questa distanza in blocchi, la perdita satura a 1. */
    private static final int    PROFONDITA_MASSIMA = 64;

    /**
     * With PROFONDITA_MASSIMA at 64, the threshold is reached 16 blocks from the edge (16 / 64 =
     * 0.25).
     */
    private static final float  SOGLIA             = 0.25F; // oltre: smarrito
    /**
     * Depth is recomputed only on game ticks divisible by this. In between, it keeps its last
     * value.
     */
    private static final int    OGNI               = 10;

    /**
     * Client-only state. tick writes it and smarrito reads it, and it always stays within 0..1.
     */
    private static float profondita;

    private ViaSmarrita() {}

    /** 0 fuori dal bosco fitto, 1 ad almeno PROFONDITA_MASSIMA blocchi dal bordo. Lato client. */
    public static float profondita() { return profondita; }

    /** Solo il bioma, e basta. */
    public static boolean fitto(Holder<Biome> bioma) {
        return Fitto.fitto(bioma);
    }

    /**
     * A null entity is never lost. Only the local player uses the computed depth. Any other entity
     * counts as lost wherever its biome is dense forest, at any distance from the edge.
     */
    public static boolean smarrito(Entity entita) {
        Minecraft mc = Minecraft.getInstance();
        if (entita == null) return false;
        if (entita == mc.player) return profondita >= SOGLIA;
        // Per le altre entità basta il bioma in cui si trovano.
        return fitto(entita.level().getBiome(entita.blockPosition()));
    }

    // --- Raccolta ---------------------------------------------------------------

    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // This reset comes before the tick filter, so leaving a world clears the depth at once
        // instead of carrying it into the next one.
        if (mc.player == null || mc.level == null) { profondita = 0; return; }
        if (mc.level.getGameTime() % OGNI != 0) return;

        ClientLevel level = mc.level;
        BlockPos centro = mc.player.blockPosition();
        // Outside the biome the depth drops to 0 without measuring the distance.
        if (!fitto(level.getBiome(centro))) { profondita = 0; return; }

        // Float division: 32 blocks gives 0.5 and 16 gives exactly SOGLIA. min caps anything from
        // 64 blocks on at 1.
        profondita = Math.min(1, Fitto.distanzaDalBordo(level, centro, PROFONDITA_MASSIMA)
                / (float) PROFONDITA_MASSIMA);
    }

    // --- Contenuti ---------------------------------------------------------------

    /**
     * Da smarriti, le bussole non puntano nulla.
     *
     * <p>Altrimenti la bussola punta alla magnetite, o senza magnetite allo spawn del
     * mondo; la bussola di recupero guarda l'ultima morte.
     */
    public static void bussole() {
        // Registering under the vanilla "angle" name lets these functions drive the needle in
        // place of the default ones.
        ResourceLocation angolo = ResourceLocation.withDefaultNamespace("angle");

        ItemProperties.register(Items.COMPASS, angolo, new CompassItemPropertyFunction((level, stack, entita) -> {
            // A null target leaves the needle spinning, as for a compass with nothing to point at.
            if (smarrito(entita)) return null;
            LodestoneTracker magnetite = stack.get(DataComponents.LODESTONE_TRACKER);
            // A tracker whose target is gone also yields null, so the needle spins rather than
            // falling back to spawn.
            return magnetite != null
                    ? magnetite.target().orElse(null)
                    // Nessuna magnetite: punta allo spawn del mondo.
                    : CompassItem.getSpawnPosition(level);
        }));

        ItemProperties.register(Items.RECOVERY_COMPASS, angolo,
                new CompassItemPropertyFunction((level, stack, entita) ->
                        !smarrito(entita) && entita instanceof Player giocatore
                                ? giocatore.getLastDeathLocation().orElse(null)
                                : null));
    }

    /** Da smarriti, i segni dei giocatori sulle mappe girano a caso: la rotazione
     *  cambia ogni 10 tick del giorno.
     *
     *  <p>Si cambia a mano il valore nel campo {@code decorations} delle mappe caricate. */
    public static void mappe(RenderFrameEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || !smarrito(mc.player)) return;

        // Changes every 10 ticks of day time. The int arithmetic below may overflow and wrap,
        // which is harmless because only four bits are kept.
        int l = (int) (mc.level.getDayTime() / 10L);
        // Shift binds tighter than &, so bits 15-18 are kept and giro is always 0..15.
        byte giro = (byte) ((l * l * 34187121 + l * 121) >> 15 & 15);

        // Runs every frame on the client copies of map data. setValue during iteration leaves the
        // map's structure unchanged.
        for (MapItemSavedData mappa : mc.level.mapData.values()) {
            for (Map.Entry<String, MapDecoration> voce : mappa.decorations.entrySet()) {
                MapDecoration d = voce.getValue();
                // Only player markers turn. The rot check skips building a new decoration when the
                // value already matches.
                if (d.type().is(MapDecorationTypes.PLAYER) && d.rot() != giro) {
                    voce.setValue(new MapDecoration(d.type(), d.x(), d.y(), giro, d.name()));
                }
            }
        }
    }

    /** Da smarriti, niente coordinate nel riquadro di debug (se abilitato in configurazione). */
    public static void coordinate(CustomizeGuiOverlayEvent.DebugText event) {
        if (!DarkForestConfig.NASCONDI_COORDINATE.get()
                || !smarrito(Minecraft.getInstance().player)) return;

        nascondi(event.getLeft());
        nascondi(event.getRight());
    }

    /**
     * Nel riquadro di debug (F3) sostituisce con "???" i valori delle righe che danno
     * posizione e orientamento (giocatore, blocco e chunk, direzione, blocco e fluido guardati).
     */
    private static void nascondi(List<String> righe) {
        for (int i = 0; i < righe.size(); i++) {
            String riga = righe.get(i);
            for (String inizio : new String[] {"XYZ:", "Block:", "Chunk-relative:", "Chunk:",
                    "Facing:", "Targeted Block:", "Targeted Fluid:"}) {
                int dove = riga.indexOf(inizio);
                // Up to two characters may precede the label. The limit keeps "Block:" from
                // matching inside "Targeted Block:", where it starts at index 9 or later.
                if (dove >= 0 && dove <= 2) {
                    // Keeps the label, replaces only the value, and stops at the first matching
                    // label.
                    righe.set(i, riga.substring(0, dove + inizio.length()) + " ???");
                    break;
                }
            }
        }
    }

}
