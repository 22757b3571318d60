/*
 * Tests the bramble plants in the shared level, by moving entities through them and by player
 * clicks. attraversa sets an entity inside a block and takes two 0.1 steps east. It returns how
 * far the second step got and how much health was lost, so a slowdown shows as less than 0.1 and a
 * scratch as lost health. The tests cover the bush's click-chosen size, the web's timed decay, and
 * blackberry growth and picking. They also check which mobs and which boots get through the thorns
 * unharmed, and that blackberries don't ripen under a stone roof.
 */
package it.darkforest.block;

import static it.darkforest.block.Campo.caduti;
import static it.darkforest.block.Campo.clic;
import static it.darkforest.block.Campo.level;
import static it.darkforest.block.Campo.sopra;
import static it.darkforest.block.Campo.suolo;
import static it.darkforest.block.Campo.terra;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

/** The bramble bush's thorns, the bramble web, the blackberry bush and the bramble vines (x 3060-3099). */
class RoviTest {
    private final ServerLevel level = level();

    /** Puts the entity in pos, walks it 0.1 east twice; gives how far the second step went and the health lost. */
    private static double[] attraversa(Entity e, BlockPos pos) {
        // Offsets of x + 0.4 and z + 0.5 start the entity inside the block, 0.1 short of its
        // centre, so both steps stay within it.
        e.moveTo(pos.getX() + 0.4, pos.getY(), pos.getZ() + 0.5, 0, 0);
        // Entities that aren't living read 0 both before and after, so for them the health lost is
        // always 0.
        float prima = e instanceof LivingEntity l ? l.getHealth() : 0;
        e.move(MoverType.SELF, new Vec3(0.1, 0, 0));
        // Only the second step is measured; the first one just brings the entity into the block.
        double x = e.getX();
        e.move(MoverType.SELF, new Vec3(0.1, 0, 0));
        return new double[] {e.getX() - x, prima - (e instanceof LivingEntity l ? l.getHealth() : 0)};
    }

    @Test
    void leSpineEIlRovo() {
        BlockPos roveto = terra(60, 0);
        // This click point gives the large, two-block bush.
        assertEquals(InteractionResult.CONSUME, clic(new ItemStack(ModBlocks.BRAMBLE_BUSH.get()), roveto.below(), Direction.UP, 0.3, 1, 0.3));
        assertTrue(RovoAlto.grande(level.getBlockState(roveto)));
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(roveto.above()).getValue(RovoAlto.META));
        // Inside the large bush, a rabbit's second 0.1 step covers only 0.06 and costs 1 health
        // point.
        double[] graffio = attraversa(EntityType.RABBIT.create(level), roveto);
        assertEquals(0.06, graffio[0], 1e-9);
        assertEquals(1.0, graffio[1], 1e-6);

        BlockPos rampicanti = suolo(62, 0, Blocks.STONE);
        level.setBlock(rampicanti, ModBlocks.BRAMBLE_VINES.get().defaultBlockState().setValue(VineBlock.NORTH, true), Block.UPDATE_ALL);
        graffio = attraversa(EntityType.RABBIT.create(level), rampicanti);
        // Bramble vines on the north side slow the same step to 0.08, with the same 1 point of
        // damage.
        assertEquals(0.08, graffio[0], 1e-9);
        assertEquals(1.0, graffio[1], 1e-6);

        // The web the bramble spider leaves falls apart 100 ticks after it is placed.
        BlockPos ragnatela = new BlockPos(3064, 66, 0);
        level.setBlock(ragnatela, ModBlocks.BRAMBLE_WEB.get().defaultBlockState(), Block.UPDATE_ALL);
        // After 99 ticks the web is still there; the 100th removes it.
        for (int t = 0; t < 99; t++) level.tick();
        assertSame(ModBlocks.BRAMBLE_WEB.get(), level.getBlockState(ragnatela).getBlock());
        level.tick();
        assertTrue(level.getBlockState(ragnatela).isAir());

        // Blackberries: planted, grown with bone meal, picked when ripe; the bush goes back to age 1.
        BlockPos more = terra(66, 0);
        ItemStack bacche = new ItemStack(ModItems.BLACKBERRIES.get(), 8), farina = new ItemStack(Items.BONE_MEAL, 8);
        assertEquals(InteractionResult.CONSUME, sopra(bacche, more.below()));
        // Three uses of bone meal bring the new bush to ETA 3, the age at which the pick below
        // works.
        for (int i = 0; i < 3; i++) sopra(farina, more);
        assertEquals(3, level.getBlockState(more).getValue(Rovo.ETA));
        // An empty-hand use on the ripe bush returns CONSUME, drops 2 or 3 berries at its spot and
        // sets ETA back to 1.
        assertEquals(InteractionResult.CONSUME, sopra(ItemStack.EMPTY, more));
        int colte = caduti(more, ModItems.BLACKBERRIES.get());
        assertTrue(colte >= 2 && colte <= 3, "picked " + colte);
        assertEquals(1, level.getBlockState(more).getValue(Rovo.ETA));
        // At age 1 another pick passes, and the number of dropped berries stays the same.
        assertEquals(InteractionResult.PASS, sopra(ItemStack.EMPTY, more));
        assertEquals(colte, caduti(more, ModItems.BLACKBERRIES.get()));
    }

    @Test
    void chiVaFraISpini() {
        // Without room above, the click that gives the large bush gives the middle one.
        BlockPos roveto = terra(72, 0);
        // Stone in the upper block leaves no room for the two-block form, so this click point
        // gives MISURA 1.
        level.setBlock(roveto.above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        clic(new ItemStack(ModBlocks.BRAMBLE_BUSH.get()), roveto.below(), Direction.UP, 0.1, 1, 0.2);
        assertEquals(1, level.getBlockState(roveto).getValue(RovoAlto.MISURA));
        // Each of these types, the stick item entity included, must cross the middle bush at the
        // full 0.1 step with no damage.
        for (EntityType<?> tipo : new EntityType<?>[] {EntityType.FOX, EntityType.BEE, ModEntities.BOAR.get(), ModEntities.BRAMBLE_SPIDER.get(),
                ModEntities.LONZA.get(), ModEntities.LION.get(), ModEntities.SHE_WOLF.get(), EntityType.ITEM}) {
            Entity e = tipo.create(level);
            // The item entity is given a stick so that it holds a real stack while it moves.
            if (e instanceof ItemEntity i) i.setItem(new ItemStack(Items.STICK));
            double[] graffio = attraversa(e, roveto);
            assertEquals(0.1, graffio[0], 1e-9, tipo.getDescriptionId());
            assertEquals(0.0, graffio[1], 1e-6, tipo.getDescriptionId());
        }
        ServerPlayer p = Launcher.player;
        Vec3 da = p.position();
        float yRot = p.getYRot(), xRot = p.getXRot();
        // The player crosses wearing lonza boots. The finally block takes the boots off and puts
        // the player back in its old place and facing, because every test shares Launcher.player.
        p.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.LONZA_BOOTS.get()));
        try {
            double[] graffio = attraversa(p, roveto);
            assertEquals(0.1, graffio[0], 1e-9);
            assertEquals(0.0, graffio[1], 1e-6);
        } finally {
            p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
            p.moveTo(da.x, da.y, da.z, yRot, xRot);
        }
    }

    @Test
    void leMoreCresconoAlSole() {
        ItemStack bacche = new ItemStack(ModItems.BLACKBERRIES.get(), 8);
        BlockPos pietra = suolo(80, 0, Blocks.STONE), sole = terra(82, 0), ombra = terra(84, 0);
        // Stone ground refuses the berries and leaves the spot empty.
        assertEquals(InteractionResult.FAIL, sopra(bacche, pietra.below()));
        assertTrue(level.getBlockState(pietra).isAir());
        sopra(bacche, sole.below());
        sopra(bacche, ombra.below());
        // Stone two blocks above the shaded bush, with one air block between them, puts the bush
        // under a roof.
        level.setBlock(ombra.above(2), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // Random ticks are called directly, 100 times on each bush, rather than left to the
        // level's own ticking.
        for (int i = 0; i < 100; i++) {
            level.getBlockState(sole).randomTick(level, sole, level.random);
            level.getBlockState(ombra).randomTick(level, ombra, level.random);
        }
        // The sunlit bush reaches ETA 3, while the shaded one stays at 0, the age it was planted
        // with.
        assertEquals(3, level.getBlockState(sole).getValue(Rovo.ETA));
        assertEquals(0, level.getBlockState(ombra).getValue(Rovo.ETA));
    }
}
