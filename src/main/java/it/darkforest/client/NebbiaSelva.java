package it.darkforest.client;

import it.darkforest.entity.Lupa;
import it.darkforest.registry.ModBiomes;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.FogType;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * La nebbia dei biomi della selva: si addensa andando in profondità e quando
 * una lupa è vicina, e cambia gradualmente.
 */
public final class NebbiaSelva {

    /**
     * Fog start and end distances, in the same units as the event's near and far planes.
     */
    private record Nebbia(float inizio, float fine) {}

    private static final Nebbia SELVA_FITTA = new Nebbia(24f, 110f);
    private static final Nebbia SELVA_FITTA_PROFONDA = new Nebbia(2f, 22f);
    private static final Nebbia ROVI = new Nebbia(32f, 120f);
    private static final Nebbia ROVI_PROFONDI = new Nebbia(6f, 36f);
    private static final Nebbia VALLE_NEBBIA = new Nebbia(8f, 64f);
    private static final Nebbia VALLE_NEBBIA_PROFONDA = new Nebbia(1f, 16f);
    private static final Nebbia PALUDE = new Nebbia(16f, 90f);
    private static final Nebbia PALUDE_PROFONDA = new Nebbia(3f, 24f);
    private static final Nebbia RADURA = new Nebbia(48f, 150f);

    /** La nebbia quando una lupa è vicina. */
    private static final Nebbia LUPA = new Nebbia(0f, 12f);

    private static final double VICINO_ALLA_LUPA = 28.0;
    private static boolean lupaVicina;
    private static long ultimoControllo;

    /** Rapidità, per secondo, con cui la nebbia segue quella voluta. */
    private static final float VELOCITA = 0.8f;
    /**
     * -1 marks that there is no smoothed fog yet; the next terrain pass starts from the game's own
     * planes.
     */
    private static float inizio = -1f;
    private static float fine = -1f;
    private static long ultimoTempo;

    private NebbiaSelva() {
    }

    public static void nebbia(ViewportEvent.RenderFog event) {
        // Solo la nebbia normale: sott'acqua, nella lava e simili restano quelle del
        // gioco, e al ritorno si riparte da capo.
        if (event.getType() != FogType.NONE) {
            inizio = -1f;
            return;
        }

        Camera camera = event.getCamera();
        Nebbia bersaglio = nebbiaDel(camera.getEntity().level().getBiome(camera.getBlockPosition()));
        if (lupaVicina(camera)) {
            // Each distance takes the nearer of the biome and the wolf fog: a clearing (48, 150)
            // with a wolf nearby becomes (0, 12).
            bersaglio = (bersaglio == null) ? LUPA
                    : new Nebbia(Math.min(bersaglio.inizio, LUPA.inizio), Math.min(bersaglio.fine, LUPA.fine));
        }

        float inizioBase = event.getNearPlaneDistance();
        float fineBase = event.getFarPlaneDistance();

        // La transizione graduale vale per la nebbia del terreno.
        if (event.getMode() == FogRenderer.FogMode.FOG_TERRAIN) {
            // Targets never go past the game's planes, so this fog can only thicken the normal
            // one.
            float inizioVoluto = (bersaglio == null) ? inizioBase : Math.min(bersaglio.inizio, inizioBase);
            float fineVoluta = (bersaglio == null) ? fineBase : Math.min(bersaglio.fine, fineBase);

            long adesso = System.nanoTime();
            if (inizio < 0f) {
                inizio = inizioBase;
                fine = fineBase;
            } else {
                // The time step is capped at 0.25 s so a long frame or pause moves at most 1 −
                // e^(−0.2) ≈ 18% of the way. At 60 fps each frame closes about 1.3% of the gap,
                // and about 55% is closed per second.
                float secondi = Math.min((adesso - ultimoTempo) / 1_000_000_000f, 0.25f);
                float passo = 1f - (float) Math.exp(-secondi * VELOCITA);
                inizio += (inizioVoluto - inizio) * passo;
                fine += (fineVoluta - fine) * passo;
            }
            ultimoTempo = adesso;

            // Tornata quasi alla nebbia normale, la si lascia al gioco.
            if (bersaglio == null && Math.abs(fine - fineBase) < 0.5f) {
                // The smoothed values are kept, so a later target eases from where the fog
                // currently is.
                return;
            }
            // The near plane is kept at least 1 below the far plane.
            event.setNearPlaneDistance(Math.min(inizio, fine - 1f));
            event.setFarPlaneDistance(fine);
            // The event has to be cancelled for the new distances to apply.
            event.setCanceled(true);
        } else if (inizio >= 0f && fine < fineBase - 0.5f) {
            // Per il cielo il piano lontano si accorcia al doppio della nebbia
            // attuale, senza superare quello normale.
            event.setFarPlaneDistance(Math.min(fineBase, fine * 2f));
            // Sky fog is changed only while terrain fog is active and noticeably closer than
            // normal; a fine of 12 gives a sky far plane of 24.
            event.setCanceled(true);
        }
    }

    /** Controlla al più ogni mezzo secondo se nei dintorni c'è una lupa presente. */
    private static boolean lupaVicina(Camera camera) {
        long adesso = System.currentTimeMillis();
        // The query runs at most twice a second; in between, the cached answer is returned, so a
        // change is seen up to about half a second late.
        if (adesso - ultimoControllo > 500L) {
            ultimoControllo = adesso;
            // Searches a box grown by 28 around the camera entity's bounding box; absent wolves do
            // not count.
            lupaVicina = !camera.getEntity().level().getEntitiesOfClass(
                    Lupa.class, camera.getEntity().getBoundingBox().inflate(VICINO_ALLA_LUPA),
                    l -> !l.assente()).isEmpty();
        }
        return lupaVicina;
    }

    private static Nebbia nebbiaDel(Holder<Biome> bioma) {
        // A biome without a registry key gets no custom fog.
        ResourceKey<Biome> chiave = bioma.unwrapKey().orElse(null);
        if (chiave == null) {
            return null;
        }
        if (chiave.equals(ModBiomes.SELVA_FITTA)) {
            return mescola(SELVA_FITTA, SELVA_FITTA_PROFONDA);
        }
        if (chiave.equals(ModBiomes.ROVI)) {
            return mescola(ROVI, ROVI_PROFONDI);
        }
        if (chiave.equals(ModBiomes.VALLE_NEBBIA)) {
            return mescola(VALLE_NEBBIA, VALLE_NEBBIA_PROFONDA);
        }
        if (chiave.equals(ModBiomes.PALUDE)) {
            return mescola(PALUDE, PALUDE_PROFONDA);
        }
        if (chiave.equals(ModBiomes.RADURA)) {
            return RADURA;
        }
        return null;
    }

    /**
     * Interpola, con una curva morbida, tra la nebbia d'ingresso e quella
     * profonda secondo la profondità data da {@link ViaSmarrita#profondita()}.
     */
    private static Nebbia mescola(Nebbia entrata, Nebbia profonda) {
        float p = ViaSmarrita.profondita();
        // Smoothstep of the depth: p = 0.5 gives t = 0.5, so SELVA_FITTA becomes (13, 66), and p =
        // 0.25 gives t ≈ 0.156.
        float t = p * p * (3f - 2f * p);
        return new Nebbia(
                entrata.inizio + (profonda.inizio - entrata.inizio) * t,
                entrata.fine + (profonda.fine - entrata.fine) * t);
    }
}
