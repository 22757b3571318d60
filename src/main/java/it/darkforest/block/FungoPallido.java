package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
 * Fungo pallido a sei stadi di crescita. Dallo stadio {@link #PRIMO_ALTO} in su
 * la pianta occupa due blocchi, e la metà alta copia stadio e posizione di
 * quella bassa.
 */
public class FungoPallido extends BushBlock {

    public static final MapCodec<FungoPallido> CODEC = simpleCodec(FungoPallido::new);

    /** Stadio di crescita, da 0 a 5. */
    public static final IntegerProperty STADIO = IntegerProperty.create("stage", 0, 5);
    /** Posizione del fungo nel blocco (0-8), scelta al piazzamento. */
    public static final IntegerProperty POSIZIONE = IntegerProperty.create("pos", 0, 8);
    /**
     * Every state, including a short plant, carries META. Only tall plants have an UPPER half.
     */
    public static final EnumProperty<DoubleBlockHalf> META = BlockStateProperties.DOUBLE_BLOCK_HALF;

    /** Da quale stadio la pianta occupa due blocchi. */
    public static final int PRIMO_ALTO = 3;

    /** La forma della pianta bassa, su un blocco. */
    private static final VoxelShape FORMA = box(2, 0, 2, 14, 13, 14);
    /** La forma della pianta alta e della sua metà superiore. */
    private static final VoxelShape FORMA_ALTA = box(2, 0, 2, 14, 16, 14);

    public FungoPallido(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(STADIO, 0).setValue(POSIZIONE, 4).setValue(META, DoubleBlockHalf.LOWER));
    }

    @Override
    protected MapCodec<FungoPallido> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STADIO, POSIZIONE, META);
    }

    /** Se lo stadio della pianta occupa due blocchi. */
    public static boolean alto(BlockState stato) {
        // Stages 3, 4 and 5 are tall.
        return stato.getValue(STADIO) >= PRIMO_ALTO;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // An upper half always uses the full-height shape.
        return alto(state) || state.getValue(META) == DoubleBlockHalf.UPPER ? FORMA_ALTA : FORMA;
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // con lo stesso fungo in mano, senza accovacciarsi, un click sulla metà
        // bassa fa crescere la pianta di uno stadio, fino all'ultimo.
        if (!context.isSecondaryUseActive() && context.getItemInHand().is(this.asItem())
                && state.getValue(META) == DoubleBlockHalf.LOWER && state.getValue(STADIO) < 5) {
            // Only the lower half accepts growth, and only below stage 5. This keeps the +1 in
            // getStateForPlacement inside the 0 to 5 range.
            return true;
        }
        return super.canBeReplaced(state, context);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState gia = level.getBlockState(pos);
        if (gia.is(this)) {
            // su un fungo già piazzato si sale di uno stadio.
            BlockState cresciuto = gia.setValue(STADIO, gia.getValue(STADIO) + 1);
            // passando a due blocchi serve spazio libero sopra, o non cresce.
            if (alto(cresciuto) && !alto(gia) && !level.getBlockState(pos.above()).canBeReplaced(context)) {
                return null;
            }
            return cresciuto;
        }
        // A new plant starts at stage 0 with one of 9 positions, chosen from the click.
        return defaultBlockState().setValue(POSIZIONE, Clic.scelta(context, 9, 0));
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // la pianta alta mette anche la metà superiore.
        if (alto(state)) {
            // The upper half takes stage and position from the placed state. This also runs when a
            // click grows the plant to a tall stage.
            level.setBlock(pos.above(), state.setValue(META, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        }
    }

    /**
     * Scrive una pianta intera: la metà bassa e, se la pianta è alta, quella
     * superiore.
     */
    public static void piazza(LevelAccessor level, BlockState stato, BlockPos pos, int flags) {
        // The written half is forced to LOWER whatever META the given state holds.
        level.setBlock(pos, stato.setValue(META, DoubleBlockHalf.LOWER), flags);
        if (alto(stato)) {
            level.setBlock(pos.above(), stato.setValue(META, DoubleBlockHalf.UPPER), flags);
        }
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // An upper half survives only above this plant's lower half. A lower half follows the
        // BushBlock ground rules.
        if (state.getValue(META) == DoubleBlockHalf.UPPER) {
            BlockState sotto = level.getBlockState(pos.below());
            return sotto.is(this) && sotto.getValue(META) == DoubleBlockHalf.LOWER;
        }
        return super.canSurvive(state, level, pos);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf meta = state.getValue(META);
        // An upper half turns to air if the block below is not a tall lower half of this plant.
        if (meta == DoubleBlockHalf.UPPER && direction == Direction.DOWN && (!neighbor.is(this) || neighbor.getValue(META) != DoubleBlockHalf.LOWER || !alto(neighbor))) {
            return Blocks.AIR.defaultBlockState();
        }
        // A tall lower half turns to air once its upper half is gone.
        if (meta == DoubleBlockHalf.LOWER && alto(state) && direction == Direction.UP && (!neighbor.is(this) || neighbor.getValue(META) != DoubleBlockHalf.UPPER)) {
            return Blocks.AIR.defaultBlockState();
        }
        // La metà in alto segue sempre stadio e posizione della metà bassa.
        if (meta == DoubleBlockHalf.UPPER && direction == Direction.DOWN) {
            // Both removal checks above have passed, so the neighbour is a tall lower half.
            // Copying its values keeps the top in step as it grows from 3 to 5.
            return state.setValue(STADIO, neighbor.getValue(STADIO)).setValue(POSIZIONE, neighbor.getValue(POSIZIONE));
        }
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // rompendo la metà alta si toglie anche quella bassa, con i suoi drop
        // fuori dalla creativa.
        if (!level.isClientSide && state.getValue(META) == DoubleBlockHalf.UPPER) {
            BlockPos sotto = pos.below();
            BlockState statoSotto = level.getBlockState(sotto);
            if (statoSotto.is(this) && statoSotto.getValue(META) == DoubleBlockHalf.LOWER) {
                if (!player.isCreative()) {
                    // Drops are spawned here because the next setBlock suppresses them, so the
                    // lower half drops only once.
                    dropResources(statoSotto, level, sotto, null, player, player.getMainHandItem());
                }
                level.setBlock(sotto, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                // Plays the break particles and sound for the lower half, which is removed without
                // the usual destroy path.
                level.levelEvent(player, LevelEvent.PARTICLES_DESTROY_BLOCK, sotto, Block.getId(statoSotto));
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
