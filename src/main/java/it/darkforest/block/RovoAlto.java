/*
 * A bush block in three sizes and four looks, where the largest size stands as two stacked blocks
 * that share every property but the half. Placement picks size and look, and falls back to the
 * middle size when the space above can't be replaced; setPlacedBy or the static piazza then writes
 * the upper half. canSurvive and updateShape tie the halves together, so losing either one turns
 * the other into air. playerWillDestroy also clears the lower half when a player breaks the upper
 * one.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Roveto alto: nella misura grande occupa due blocchi.
 */
public class RovoAlto extends BushBlock {
    public static final MapCodec<RovoAlto> CODEC = simpleCodec(RovoAlto::new);

    /**
     * Values 0 to 2 index FORME directly, so a new size needs a matching shape; the default state
     * uses the middle size 1.
     */
    public static final IntegerProperty MISURA = IntegerProperty.create("size", 0, 2);
    public static final IntegerProperty VARIANTE = IntegerProperty.create("variant", 0, 3);
    public static final EnumProperty<DoubleBlockHalf> META = BlockStateProperties.DOUBLE_BLOCK_HALF;

    /**
     * Only size 2 has an upper half, and grande tests for exactly this value.
     */
    public static final int GRANDE = 2;

    /**
     * Boxes are in sixteenths of a block: sizes 0, 1 and 2 are 8, 14 and 16 high, so the large
     * lower half fills its full height up to the upper half.
     */
    private static final VoxelShape[] FORME = {
            box(3, 0, 3, 13, 8, 13),
            box(1, 0, 1, 15, 14, 15),
            box(1, 0, 1, 15, 16, 15)
    };

    public RovoAlto(BlockBehaviour.Properties proprieta) {
        super(proprieta);
        registerDefaultState(stateDefinition.any()
                .setValue(MISURA, 1)
                .setValue(VARIANTE, 0)
                .setValue(META, DoubleBlockHalf.LOWER));
    }

    @Override
    protected MapCodec<RovoAlto> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(MISURA, VARIANTE, META);
    }

    public static boolean grande(BlockState stato) {
        return stato.getValue(MISURA) == GRANDE;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return FORME[state.getValue(MISURA)];
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // The last argument to Graffio.spine is 0.6 for the large size and 0.7 for the others;
        // both halves of a large bush pass 0.6 since they share the size.
        Graffio.spine(state, level, pos, entity, grande(state) ? 0.6D : 0.7D);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Size comes from Clic.scelta with 3 and 2, and the variant from the same call with 4 and
        // 3; only a size of 2 can lead to a second block.
        int misura = Clic.scelta(context, 3, 2);
        // Senza spazio sopra, niente versione doppia.
        if (misura == GRANDE && !context.getLevel().getBlockState(context.getClickedPos().above()).canBeReplaced(context)) {
            misura = 1;
        }
        return defaultBlockState()
                .setValue(MISURA, misura)
                .setValue(VARIANTE, Clic.scelta(context, 4, 3));
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (grande(state)) {
            // The upper half copies the lower half's size and variant, so grande stays true for it
            // and the shape lookup gives it the full 16-high box too.
            level.setBlock(pos.above(), state.setValue(META, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        }
    }

    /** Piazza il rovo e, se grande, anche la sua metà superiore. */
    public static void piazza(LevelAccessor level, BlockState stato, BlockPos pos, int flags) {
        // META is forced to LOWER whatever half the passed state carries, and both writes use the
        // same flags.
        level.setBlock(pos, stato.setValue(META, DoubleBlockHalf.LOWER), flags);
        if (grande(stato)) {
            level.setBlock(pos.above(), stato.setValue(META, DoubleBlockHalf.UPPER), flags);
        }
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // An upper half never checks the ground itself: it lives only while a lower half of this
        // same block sits directly below.
        if (state.getValue(META) == DoubleBlockHalf.UPPER) {
            BlockState sotto = level.getBlockState(pos.below());
            return sotto.is(this) && sotto.getValue(META) == DoubleBlockHalf.LOWER;
        }
        // Lower halves of every size use the BushBlock ground rule.
        return super.canSurvive(state, level, pos);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf meta = state.getValue(META);
        // Turning into air here is how an upper half goes away once its lower half is broken or
        // replaced.
        if (meta == DoubleBlockHalf.UPPER && direction == Direction.DOWN
                && (!neighbor.is(this) || neighbor.getValue(META) != DoubleBlockHalf.LOWER)) {
            return Blocks.AIR.defaultBlockState();
        }
        // Only a large lower half watches the block above; a small or middle bush ignores it.
        if (meta == DoubleBlockHalf.LOWER && grande(state) && direction == Direction.UP
                && (!neighbor.is(this) || neighbor.getValue(META) != DoubleBlockHalf.UPPER)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Only on the server, breaking the upper half also clears the lower half. Drops are
        // suppressed in that setBlock, so the lower half's loot comes only from the explicit
        // dropResources call, which uses the main-hand item and is skipped in creative mode.
        if (!level.isClientSide() && state.getValue(META) == DoubleBlockHalf.UPPER) {
            BlockPos sotto = pos.below();
            BlockState statoSotto = level.getBlockState(sotto);
            if (statoSotto.is(this) && statoSotto.getValue(META) == DoubleBlockHalf.LOWER) {
                if (!player.isCreative()) {
                    dropResources(statoSotto, level, sotto, null, player, player.getMainHandItem());
                }
                level.setBlock(sotto, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
                // Plays the break effects for the lower half, because setBlock removed it without
                // a normal break.
                level.levelEvent(player, LevelEvent.PARTICLES_DESTROY_BLOCK, sotto, Block.getId(statoSotto));
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
