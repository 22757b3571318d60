package it.darkforest.entity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.EventHooks;

/**
 * Riconosce quando una preda non si può raggiungere a piedi e calcola
 * il pilastro da abbattere sotto di lei e la spinta per saltarle addosso.
 */
public final class Irraggiungibile {

    /** Tick di preda irraggiungibile prima di reagire. */
    private static final int SOGLIA = 60;

    /** Dislivello massimo, in blocchi, fra la fiera e i piedi della preda. */
    private static final int PILASTRO_MAX = 12;

    /** Numero massimo di blocchi da rompere per un pilastro. */
    private static final int STRUTTURA_MAX = 48;

    /**
     * Counts unreachable ticks in steps of 10; it resets when the prey is in reach, when a check
     * finds it reachable, and after each trigger.
     */
    private int tick;

    /** @return true dopo SOGLIA tick di preda irraggiungibile, controllata ogni 10 tick */
    public boolean aggiorna(Mob fiera, LivingEntity preda, boolean aPortata) {
        if (aPortata) {
            tick = 0;
            return false;
        }
        // The path search runs only on ticks that are multiples of 10, so each check adds 10. With
        // SOGLIA at 60, six failed checks in a row trigger a reaction.
        if ((fiera.tickCount % 10) != 0) return false;
        tick = irraggiungibile(fiera, preda) ? tick + 10 : 0;
        if (tick >= SOGLIA) {
            // Restarting from zero means the next reaction needs another full SOGLIA of failed
            // checks.
            tick = 0;
            return true;
        }
        return false;
    }

    public void azzera() {
        tick = 0;
    }

    /** Entro 16 blocchi e senza un percorso che arrivi fino alla preda. */
    public static boolean irraggiungibile(Mob fiera, LivingEntity preda) {
        // 256 is 16 squared. Prey farther away counts as reachable, which resets the counter in
        // aggiorna.
        if (fiera.distanceToSqr(preda) > 256.0) return false;
        Path percorso = fiera.getNavigation().createPath(preda, 1);
        return percorso == null || !percorso.canReach();
    }

    /** C'è un percorso che arriva fino alla preda. */
    public static boolean arriva(Mob fiera, LivingEntity preda) {
        Path percorso = fiera.getNavigation().createPath(preda, 1);
        return percorso != null && percorso.canReach();
    }

    /** Distanza fra i riquadri: orizzontale più verticale, zero se si toccano. */
    public static double distacco(Mob fiera, LivingEntity preda) {
        AABB a = fiera.getBoundingBox();
        AABB b = preda.getBoundingBox();
        // Each axis gap is zero when the boxes overlap on that axis. Example: a 2 block gap in X
        // and a 1 block gap in Y give 2 + 1 = 3.
        double dx = Math.max(0, Math.max(a.minX - b.maxX, b.minX - a.maxX));
        double dz = Math.max(0, Math.max(a.minZ - b.maxZ, b.minZ - a.maxZ));
        double dy = Math.max(0, Math.max(a.minY - b.maxY, b.minY - a.maxY));
        return Math.sqrt(dx * dx + dz * dz) + dy;
    }

    public static boolean sopra(Mob fiera, LivingEntity preda) {
        return preda.onGround() && (preda.getY() - fiera.getY()) >= 1.5;
    }

    /** I blocchi solidi collegati sotto la preda, dall'alto in basso.
     * Null se la preda non sta sopra, se non si può rompere, se il pilastro
     * è troppo alto o troppo grande o contiene un blocco che non si rompe. */
    @Nullable
    public static List<BlockPos> pilastro(Mob fiera, LivingEntity preda) {
        if (!sopra(fiera, preda)) return null;
        if (!(fiera.level() instanceof ServerLevel server)) return null;
        if (!EventHooks.canEntityGrief(server, fiera)) return null;

        int fondo = fiera.getBlockY();
        // The 0.01 offset means prey standing exactly on a block top at 65.0 gives row 64, the
        // block under its feet.
        int y = Mth.floor(preda.getY() - 0.01);
        // Example: fiera at row 64 and y at 75 gives 11, which is accepted; a difference of 12 or
        // more gives null.
        if (y - fondo >= PILASTRO_MAX) return null;

        // Si parte dai blocchi solidi sotto i piedi della preda
        AABB piedi = preda.getBoundingBox();
        ArrayDeque<BlockPos> daVedere = new ArrayDeque<>();
        Set<BlockPos> visti = new HashSet<>();
        // Shrinking by 0.001 keeps a box edge that sits exactly on a block border from adding the
        // neighbouring column.
        for (BlockPos p : BlockPos.betweenClosed(
                Mth.floor(piedi.minX + 0.001), y, Mth.floor(piedi.minZ + 0.001),
                Mth.floor(piedi.maxX - 0.001), y, Mth.floor(piedi.maxZ - 0.001))) {
            if (!server.getBlockState(p).getCollisionShape(server, p).isEmpty()) {
                BlockPos im = p.immutable();
                daVedere.add(im);
                // Seeds are marked as seen here so the flood fill never queues them twice.
                visti.add(im);
            }
        }

        List<BlockPos> blocchi = new ArrayList<>();
        while (!daVedere.isEmpty()) {
            BlockPos p = daVedere.poll();
            BlockState s = server.getBlockState(p);
            // One unbreakable block rejects the whole pillar rather than being skipped.
            if (!rompibile(server, p, s)) return null;
            blocchi.add(p);
            // The check comes after adding, so up to STRUTTURA_MAX blocks pass and block 49 gives
            // null.
            if (blocchi.size() > STRUTTURA_MAX) return null;

            for (Direction d : Direction.values()) {
                BlockPos v = p.relative(d);
                // Neighbours are kept only between fondo and y, and within 8 blocks of the prey's
                // column (a 17 by 17 area).
                if (v.getY() < fondo || v.getY() > y) continue;
                if (Math.abs(v.getX() - preda.getBlockX()) > 8 || Math.abs(v.getZ() - preda.getBlockZ()) > 8) continue;
                // Non-solid neighbours are marked as seen too, so they are checked only once.
                if (!visti.add(v)) continue;
                if (!server.getBlockState(v).getCollisionShape(server, v).isEmpty()) {
                    daVedere.add(v);
                }
            }
        }
        // The list is empty when nothing solid lies under the prey's footprint in row y.
        if (blocchi.isEmpty()) return null;

        // Dall'alto in basso
        blocchi.sort((a, b) -> Integer.compare(b.getY(), a.getY()));
        return blocchi;
    }

    /** Fra i blocchi più bassi del pilastro, quello più vicino alla fiera. */
    public static BlockPos base(Mob fiera, List<BlockPos> blocchi) {
        // The list must be non-empty and sorted top-down, as pilastro returns it, so the last
        // entry is in the lowest row.
        int minimo = blocchi.get(blocchi.size() - 1).getY();
        BlockPos migliore = blocchi.get(blocchi.size() - 1);
        for (BlockPos p : blocchi) {
            if (p.getY() != minimo) continue;
            if (p.distToCenterSqr(fiera.position()) < migliore.distToCenterSqr(fiera.position())) {
                migliore = p;
            }
        }
        return migliore;
    }

    private static boolean rompibile(Level level, BlockPos pos, BlockState s) {
        float durezza = s.getDestroySpeed(level, pos);
        // Negative hardness means unbreakable, and 50 or more excludes blocks as hard as obsidian.
        // Blocks holding fluid, such as waterlogged ones, are also refused.
        return durezza >= 0 && durezza < 50 && !s.is(BlockTags.WITHER_IMMUNE) && s.getFluidState().isEmpty();
    }

    /** @return true se ha rotto almeno un blocco */
    public static boolean crolla(Mob fiera, List<BlockPos> blocchi) {
        boolean rotto = false;
        for (BlockPos p : blocchi) {
            BlockState s = fiera.level().getBlockState(p);
            // The state is read again because blocks may have changed since pilastro. Air and
            // blocks that are now unbreakable are skipped.
            if (s.isAir() || !rompibile(fiera.level(), p, s)) continue;
            rotto |= fiera.level().destroyBlock(p, true, fiera);
        }
        if (rotto) {
            fiera.playSound(SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, 1.2f, 0.7f);
        }
        return rotto;
    }

    /** La spinta verticale più piccola il cui apice arriva a dy, al massimo 1.6. */
    public static double spintaPer(double dy) {
        // The scan starts at the normal jump speed of 0.42, whose apex is about 1.25 blocks, so
        // any dy up to that returns 0.42.
        for (double v = 0.42; v < 1.6; v += 0.02) {
            if (apice(v) >= dy) return v;
        }
        // A dy beyond what speeds below 1.6 can reach still gets 1.6, which may fall short.
        return 1.6;
    }

    /** Di quanto sale una creatura partita con questa spinta verticale,
     * passo per passo come fa il gioco (gravità e attrito dell'aria) */
    public static double apice(double v) {
        double y = 0;
        while (v > 0) {
            // Height is added before the speed decays, so the first tick rises by the full v.
            y += v;
            v = (v - 0.08) * 0.98;
        }
        return y;
    }

    /** Quanti tick servono per arrivare all'apice con questa spinta. */
    public static int tickAllApice(double v) {
        int t = 0;
        while (v > 0) {
            // Example: v = 0.42 takes 6 ticks. A v of zero or less gives 0.
            v = (v - 0.08) * 0.98;
            t++;
        }
        return t;
    }
}
