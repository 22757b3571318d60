package it.darkforest.entity;

import it.darkforest.registry.ModBiomes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;

/**
 * Che bosco è sotto ai piedi: il fitto sono i biomi del mod tranne la Radura.
 */
public final class Fitto {

    private Fitto() {}

    /** Se il bioma è il fitto: uno dei biomi del mod, ma non la Radura. */
    public static boolean fitto(Holder<Biome> bioma) {
        // A holder without a key never counts as the thicket.
        ResourceKey<Biome> chiave = bioma.unwrapKey().orElse(null);
        return chiave != null
                && ModBiomes.TUTTI.contains(chiave)
                && !chiave.equals(ModBiomes.RADURA);
    }

    /** Se il bioma è la Radura. */
    public static boolean radura(Holder<Biome> bioma) {
        return bioma.is(ModBiomes.RADURA);
    }

    /**
     * Quanto si è dentro al fitto. 0 se il centro è già fuori; altrimenti i cerchi si
     * allargano di quattro in quattro e ci si ferma al primo raggio in cui uno dei 16 punti
     * campionati è fuori dal fitto, o al raggio massimo se non se ne trova nessuno.
     */
    public static int distanzaDalBordo(LevelReader level, BlockPos centro, int massimo) {
        if (!fitto(level.getBiome(centro))) return 0;
        // Radii 4, 8, 12… up to massimo. With massimo 10 the result is 4, 8 or 10. Below 4 no ring
        // is checked and massimo is returned.
        for (int r = 4; r <= massimo; r += 4) {
            for (int d = 0; d < 16; d++) {
                // 16 points 22.5° apart. At r = 4 the second point is offset (4, 0, 2), from cos
                // 3.70 and sin 1.53 rounded.
                double angolo = d * Math.PI / 8;
                // Same height as the centre; only x and z move.
                BlockPos p = centro.offset((int) Math.round(Math.cos(angolo) * r), 0,
                        (int) Math.round(Math.sin(angolo) * r));
                if (!fitto(level.getBiome(p))) return r;
            }
        }
        return massimo;
    }
}
