package it.darkforest.block;

/**
 * Scelta deterministica di una variante a partire dal punto cliccato: lo stesso punto dà
 * sempre lo stesso risultato.
 */
public final class Clic {

    private Clic() {}

    /** 0 … quanti-1 dal punto cliccato: intero in sedicesimi del blocco per schivare l'arrotondamento. */
    public static int scelta(net.minecraft.world.item.context.BlockPlaceContext ctx, int quanti, int sale) {
        net.minecraft.world.phys.Vec3 clic = ctx.getClickLocation();
        // Rounding to sixteenths makes tiny float differences at the same point give the same
        // result.
        long x = Math.round(clic.x * 16), y = Math.round(clic.y * 16), z = Math.round(clic.z * 16);
        // The int cast keeps the low 32 bits. Different sale values give different choices for the
        // same point.
        int h = (int) (x * 73856093L ^ y * 19349663L ^ z * 83492791L) + sale * 0x27D4EB2F;
        // floorMod keeps the result within 0 to quanti-1 even for a negative hash, so quanti must
        // be positive.
        return Math.floorMod(net.minecraft.util.Mth.murmurHash3Mixer(h), quanti);
    }
}
