package it.darkforest.entity;

import it.darkforest.block.Graffio;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Le regole che le tre fiere condividono: quali spine le feriscono, come non restare
 * incastrate e come uscire dall'acqua.
 */
public final class Fiere {

    private Fiere() {}

    /** Se il danno viene da spine: cespuglio di bacche dolci o rovo. */
    public static boolean spine(DamageSource fonte) {
        return fonte.is(DamageTypes.SWEET_BERRY_BUSH) || fonte.is(Graffio.ROVO);
    }

    /** Se il blocco trattiene la fiera: tutti tranne i cespugli di bacche dolci. */
    public static boolean impiglia(BlockState stato) {
        return !(stato.getBlock() instanceof SweetBerryBushBlock);
    }

    /**
     * Ogni 20 tick, se la fiera è incastrata in un blocco, la sposta nel punto vicino più
     * prossimo senza liquidi, dove il corpo entra libero e ha un appoggio sotto i piedi.
     *
     * @return dove la si è messa, o {@code null} se non la si è spostata
     */
    public static @Nullable BlockPos liberati(Mob fiera) {
        // Shrunk by 0.05 so that touching a wall does not count as stuck. The 20-tick gap limits
        // how often the scan below runs.
        if (fiera.tickCount % 20 != 0 || fiera.level().noCollision(fiera, fiera.getBoundingBox().deflate(0.05))) {
            return null;
        }
        BlockPos qui = fiera.blockPosition();
        BlockPos migliore = null;
        double meglio = Double.MAX_VALUE;
        // Box from -6..6 on x and z and -3..4 on y: 13 × 8 × 13 = 1352 positions.
        for (BlockPos p : BlockPos.betweenClosed(qui.offset(-6, -3, -6), qui.offset(6, 4, 6))) {
            double d = p.distSqr(qui);
            // Positions not strictly closer than the best so far are skipped before the collision
            // test, so a tie keeps the first found.
            if (d >= meglio || !fiera.level().getFluidState(p).isEmpty()) continue;
            AABB corpo = fiera.getDimensions(fiera.getPose())
                    .makeBoundingBox(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
            // The body fits here, and the same box moved down 0.1 collides, so it has something to
            // stand on.
            if (fiera.level().noCollision(fiera, corpo)
                    && !fiera.level().noCollision(fiera, corpo.move(0, -0.1, 0))) {
                // betweenClosed hands out one reused mutable position, so it is copied before
                // being kept.
                migliore = p.immutable();
                meglio = d;
            }
        }
        if (migliore != null) {
            fiera.moveTo(migliore.getX() + 0.5, migliore.getY(), migliore.getZ() + 0.5, fiera.getYRot(), fiera.getXRot());
            // The old path started from the stuck spot, so it is dropped.
            fiera.getNavigation().stop();
        }
        return migliore;
    }

    /**
     * Ogni 10 tick, se la fiera è in acqua e urta un bordo, la spinge avanti e in su quando
     * davanti a lei c'è spazio libero fra 1,1 e 2,1 blocchi più in alto.
     */
    public static void esciDallAcqua(Mob fiera) {
        if (!fiera.isInWater() || !fiera.horizontalCollision || fiera.tickCount % 10 != 0) return;
        Vec3 v = fiera.getDeltaMovement();
        Vec3 avanti = new Vec3(v.x, 0, v.z);
        // When there is no horizontal motion, the facing direction is used. Looking straight up or
        // down leaves nothing, and no push is made.
        if (avanti.lengthSqr() < 1.0E-4) avanti = fiera.getLookAngle().multiply(1, 0, 1);
        if (avanti.lengthSqr() < 1.0E-4) return;
        avanti = avanti.normalize();

        AABB corpo = fiera.getBoundingBox().move(avanti.x * 0.6, 0, avanti.z * 0.6);
        // The lowest free height wins.
        for (double su = 1.1; su <= 2.1; su += 0.5) {
            if (fiera.level().noCollision(fiera, corpo.move(0, su, 0))) {
                // At su = 1.1 the upward speed is 0.3 + 0.275 = 0.575; the forward speed is always
                // 0.25.
                fiera.setDeltaMovement(avanti.x * 0.25, 0.3 + su * 0.25, avanti.z * 0.25);
                fiera.hasImpulse = true;
                return;
            }
        }
    }
}
