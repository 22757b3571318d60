/*
 * Exercises the three woods in the shared level by acting as the player through Campo. Saplings
 * are planted and fed bone meal until they become trees. Signs and hanging signs are placed and
 * checked against their block entity types, boats are used onto water and ground, a log is
 * stripped with an axe, and fire odds are read from the vanilla fire block. Another test shows
 * that a lone gloomwood sapling does not grow with 40 bone meal. The last one checks that every
 * texture a wood's boats and signs point to is found in Launcher.assets.
 */
package it.darkforest.block;

import static it.darkforest.block.Campo.clic;
import static it.darkforest.block.Campo.guardaGiu;
import static it.darkforest.block.Campo.level;
import static it.darkforest.block.Campo.sopra;
import static it.darkforest.block.Campo.terra;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.registry.Legno;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModItems;
import it.darkforest.registry.TipiBarca;

import java.util.List;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

/** The three woods: saplings and their trees, signs, boats, stripped logs and fire (x 3120-3210). */
class LegniTest {
    private final ServerLevel level = level();

    /**
     * True when the state is any of the blocks in l.tronchi(), so either of a wood's log forms
     * counts as a grown tree.
     */
    private static boolean tronco(Legno l, BlockState stato) {
        return l.tronchi().stream().anyMatch(t -> stato.is(t.get()));
    }

    /** Bone meal on pos until the sapling there is gone, at most n times. */
    private static void concima(BlockPos pos, Block arboscello, int n) {
        // The loop uses bone meal from this n-item stack and stops as soon as the stack is empty
        // or pos no longer holds the sapling.
        ItemStack farina = new ItemStack(Items.BONE_MEAL, n);
        while (!farina.isEmpty() && level().getBlockState(pos).is(arboscello)) sopra(farina, pos);
    }

    @Test
    void iLegniDellaSelva() {
        Legno salice = ModBlocks.MISTWILLOW, gloom = ModBlocks.GLOOMWOOD;
        BlockPos albero = terra(140, 0);
        // The sapling item is used on the dirt's top, so it lands at albero the way a player would
        // plant it.
        sopra(new ItemStack(salice.arboscello.get()), albero.below());
        concima(albero, salice.arboscello.get(), 64);
        assertTrue(tronco(salice, level.getBlockState(albero)), level.getBlockState(albero).toString());
        BlockPos gigante = terra(170, 0);
        // Four gloomwood saplings form a 2x2 square at x 3170-3171, z 0-1. Bone meal goes on the
        // (3171, z 1) corner, and the tree is checked at the opposite (3170, z 0) corner.
        for (BlockPos p : List.of(gigante, terra(171, 0), terra(170, 1), terra(171, 1)))
            level.setBlock(p, gloom.arboscello.get().defaultBlockState(), Block.UPDATE_ALL);
        concima(gigante.offset(1, 0, 1), gloom.arboscello.get(), 64);
        assertTrue(tronco(gloom, level.getBlockState(gigante)), level.getBlockState(gigante).toString());

        // Signs get their block entities; boats of the wood's own type; axes strip logs; wood burns.
        ModItems.Legname legname = ModItems.LEGNAME.get("gnarlwood");
        // appeso sits at y 70 under a stone block, so the hanging sign is placed by clicking the
        // stone's underside (face DOWN, dy 0).
        BlockPos cartello = terra(120, 0), appeso = new BlockPos(3122, 70, 0), acqua = terra(124, 0), stagno = terra(126, 0);
        level.setBlock(appeso.above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        sopra(new ItemStack(legname.cartello().get()), cartello.below());
        clic(new ItemStack(legname.cartelloAppeso().get()), appeso.above(), Direction.DOWN, 0.5, 0, 0.5);
        for (BlockPos p : List.of(cartello, appeso)) {
            // assertInstanceOf fails when the block entity is missing and otherwise returns it
            // cast. isValid then ties its type to the sign block actually placed.
            SignBlockEntity be = assertInstanceOf(SignBlockEntity.class, level.getBlockEntity(p));
            assertTrue(be.getType().isValid(level.getBlockState(p)), level.getBlockState(p).toString());
        }
        assertSame(BlockEntityType.HANGING_SIGN, level.getBlockEntity(appeso).getType());
        level.setBlock(acqua, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        // The boat is aimed looking down at the water at acqua, and the chest boat looking down at
        // the dirt under stagno.
        guardaGiu(new ItemStack(legname.barca().get()), acqua);
        guardaGiu(new ItemStack(legname.barcaConBaule().get()), stagno.below());
        // A box around acqua grown by 3 also reaches stagno two blocks east, so both boats are
        // counted.
        List<Boat> barche = level.getEntitiesOfClass(Boat.class, new AABB(acqua).inflate(3));
        assertEquals(2, barche.size());
        barche.forEach(b -> assertSame(TipiBarca.di("gnarlwood"), b.getVariant()));
        assertEquals(1, barche.stream().filter(b -> b instanceof ChestBoat).count());
        // Discarding the boats keeps them out of the shared level for the other tests.
        barche.forEach(Boat::discard);

        BlockPos ceppo = terra(128, 0);
        // The log lies along X, so the comparison below shows that stripping keeps the AXIS value
        // and doesn't just swap the block.
        level.setBlock(ceppo, ModBlocks.GNARLWOOD.tronco.get().defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), Block.UPDATE_ALL);
        sopra(new ItemStack(Items.IRON_AXE), ceppo);
        assertEquals(ModBlocks.GNARLWOOD.troncoScortecciato.get().defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X),
                level.getBlockState(ceppo));

        FireBlock fuoco = (FireBlock) Blocks.FIRE;
        for (Legno l : ModBlocks.legni()) {
            // Each wood's log, planks and leaves must carry these fire odds. The first bush burns
            // at 100, like the rushes in CaricamentoTest.
            assertEquals(5, fuoco.getIgniteOdds(l.tronco.get().defaultBlockState()));
            assertEquals(20, fuoco.getBurnOdds(l.assi.get().defaultBlockState()));
            assertEquals(60, fuoco.getBurnOdds(l.foglie.get().defaultBlockState()));
        }
        assertEquals(100, fuoco.getBurnOdds(ModBlocks.CESPUGLI.get(0).blocco().get().defaultBlockState()));
    }

    @Test
    void ilGloomwoodSoloAQuattro() {
        Block arboscello = ModBlocks.GLOOMWOOD.arboscello.get();
        BlockPos solo = terra(200, 0);
        level.setBlock(solo, arboscello.defaultBlockState(), Block.UPDATE_ALL);
        // Forty uses on a single sapling with no 2x2 square around it; the sapling must still be
        // there afterwards.
        concima(solo, arboscello, 40);
        assertSame(arboscello, level.getBlockState(solo).getBlock());
    }

    @Test
    void leTextureDeiLegni() {
        for (Legno l : ModBlocks.legni()) {
            // The boat type's name is parsed as a resource location, and its namespace and path
            // give the boat and chest boat texture paths under entity/.
            ResourceLocation barca = ResourceLocation.parse(TipiBarca.di(l.nome).getName());
            for (String cartella : List.of("boat/", "chest_boat/")) esiste(barca.getNamespace(), "entity/" + cartella + barca.getPath());
            for (ResourceLocation t : List.of(Sheets.getSignMaterial(l.tipo).texture(), Sheets.getHangingSignMaterial(l.tipo).texture()))
                esiste(t.getNamespace(), t.getPath());
        }
    }

    /**
     * Builds textures/<texture>.png in the given namespace and asserts that Launcher.assets can
     * provide it; the location is the failure message.
     */
    private static void esiste(String namespace, String texture) {
        ResourceLocation png = ResourceLocation.fromNamespaceAndPath(namespace, "textures/" + texture + ".png");
        assertTrue(Launcher.assets.getResource(png).isPresent(), png.toString());
    }
}
