/*
 * Flower block with a smaller shape, 10 by 10 and 10 high, plus a bone meal handler that swaps
 * flowers and their bushes. farinaDOssa looks up the clicked block in two ModBlocks lookups. A
 * flower is replaced by its bush block, while a bush drops its flower item and stays in place.
 * RosaWither reuses the same FORMA for a wither rose.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Cespuglio fiorito con forma ridotta. La farina d'ossa trasforma un fiore nel suo cespuglio,
 * oppure fa cadere a terra il fiore di un cespuglio.
 */
public class CespuglioFiori extends FlowerBlock {

    /** Farina d'ossa: un fiore diventa il suo cespuglio, un cespuglio lascia cadere il suo fiore. */
    public static void farinaDOssa(net.neoforged.neoforge.event.entity.player.BonemealEvent e) {
        net.minecraft.world.level.Level level = e.getLevel();
        BlockPos pos = e.getPos();
        net.minecraft.world.level.block.Block blocco = e.getState().getBlock();
        it.darkforest.registry.ModBlocks.Cespuglio daFiore = it.darkforest.registry.ModBlocks.cespuglioDi(blocco);
        it.darkforest.registry.ModBlocks.Cespuglio daCespuglio = it.darkforest.registry.ModBlocks.cespuglioDaBlocco(blocco);
        // Blocks found in neither lookup leave the event untouched. A block found as a flower
        // takes the first branch even if it also maps as a bush.
        if (daFiore == null && daCespuglio == null) return;
        // The world change and the one-item shrink of the stack happen on the server only, while
        // both sides mark the event successful.
        if (!level.isClientSide) {
            if (daFiore != null) {
                level.setBlockAndUpdate(pos, daFiore.blocco().get().defaultBlockState());
            } else {
                net.minecraft.world.level.block.Block.popResource(level, pos,
                        new net.minecraft.world.item.ItemStack(daCespuglio.fiore()));
                // Only the flower item is added, with an ENTITY_PLACE game event at pos; the bush
                // block is not changed.
                level.gameEvent(null, net.minecraft.world.level.gameevent.GameEvent.ENTITY_PLACE, pos);
            }
            e.getStack().shrink(1);
        }
        e.setSuccessful(true);
    }

    /**
     * Serialises the stew effects together with the block properties, matching the two-argument
     * constructor.
     */
    public static final MapCodec<CespuglioFiori> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            EFFECTS_FIELD.forGetter(FlowerBlock::getSuspiciousEffects),
            propertiesCodec()).apply(i, CespuglioFiori::new));

    static final VoxelShape FORMA = box(3, 0, 3, 13, 10, 13);

    public CespuglioFiori(SuspiciousStewEffects effetti, BlockBehaviour.Properties properties) {
        super(effetti, properties);
    }

    @Override public MapCodec<CespuglioFiori> codec() { return CODEC; }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return FORMA; }

    /** Rosa appassita con la forma del cespuglio. */
    public static class RosaWither extends net.minecraft.world.level.block.WitherRoseBlock {
        public RosaWither(SuspiciousStewEffects effetti, BlockBehaviour.Properties properties) {
            super(effetti, properties);
        }
        @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return FORMA;
        }
    }
}
