/*
 * Client-tick handler that, while the local player is in the PALUDE biome, sometimes bursts
 * bubbles with a pop particle and sound at a nearby water surface. On about one tick in ten it
 * tries up to TENTATIVI random columns within RAGGIO blocks and uses the first whose top block is
 * water in the same biome.
 */
package it.darkforest.client;

import it.darkforest.registry.ModBiomes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class BollePalude {
    private static final int TENTATIVI = 2;
    private static final int RAGGIO = 14;

    private BollePalude() {}

    public static void bolle(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer giocatore = mc.player;
        if (level == null || giocatore == null || mc.isPaused()) return;

        RandomSource r = level.getRandom();
        // Continues only when the roll is 0, a 1-in-10 chance per tick.
        if (r.nextInt(10) > 0) return;
        if (!level.getBiome(giocatore.blockPosition()).is(ModBiomes.PALUDE)) return;

        for (int i = 0; i < TENTATIVI; i++) {
            // Offsets range from -14 to 14 blocks.
            int x = giocatore.getBlockX() + r.nextInt(RAGGIO * 2 + 1) - RAGGIO;
            int z = giocatore.getBlockZ() + r.nextInt(RAGGIO * 2 + 1) - RAGGIO;
            // MOTION_BLOCKING gives the first free height above the column, so minus 1 is its
            // topmost block.
            BlockPos superficie = new BlockPos(x,
                    level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z) - 1, z);
            if (level.getFluidState(superficie).getType() != Fluids.WATER) continue;
            if (!level.getBiome(superficie).is(ModBiomes.PALUDE)) continue;

            double px = x + 0.3 + r.nextDouble() * 0.4;
            double pz = z + 0.3 + r.nextDouble() * 0.4;
            for (int k = 0; k < 3 + r.nextInt(4); k++) {
                level.addParticle(ParticleTypes.BUBBLE,
                        px + (r.nextDouble() - 0.5) * 0.15, superficie.getY() + 0.1 + r.nextDouble() * 0.6,
                        pz + (r.nextDouble() - 0.5) * 0.15, 0, 0.08, 0);
            }
            level.addParticle(ParticleTypes.BUBBLE_POP,
                    px, superficie.getY() + 0.95, pz, 0, 0.02, 0);
            level.playLocalSound(px, superficie.getY() + 1, pz,
                    SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.AMBIENT,
                    0.25f + r.nextFloat() * 0.15f, 0.6f + r.nextFloat() * 0.3f, false);
            // Stops after the first success, so each tick makes at most one burst.
            return;
        }
    }
}
