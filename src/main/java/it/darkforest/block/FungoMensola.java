package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Fungo a mensola attaccato a un tronco: {@code variant} da 0 a 2 conta le
 * mensole. Dalla seconda mensola in su, chi ci sale sopra la fa rompere dopo
 * un'attesa.
 */
public class FungoMensola extends HorizontalDirectionalBlock {

    /** Tick fra il passo sulla mensola e la sua rottura. */
    private static final int ATTESA_ROTTURA = 30;

    public static final MapCodec<FungoMensola> CODEC = simpleCodec(FungoMensola::new);

    /** Quante mensole in piu' ha il blocco (0 = una sola). */
    public static final IntegerProperty VARIANTE = IntegerProperty.create("variant", 0, 2);

    /**
     * Le mensole di ogni variante come [x1, y1, x2, y2, sporgenza], per il verso
     * nord: la mensola parte dal tronco (z = 16) e sporge di {@code sporgenza}.
     */
    public static final int[][][] MENSOLE = {
            {{1, 4, 15, 8, 10}},
            {{1, 9, 15, 12, 9}, {4, 3, 12, 5, 6}},
            {{3, 12, 13, 14, 6}, {2, 7, 14, 9, 7}, {4, 2, 12, 4, 5}}
    };
    /**
     * Shapes indexed by facing, then by variant. Each inner array must have one entry per VARIANTE
     * value (0 to 2), or getShape goes out of bounds.
     */
    private static final Map<Direction, VoxelShape[]> FORME = new HashMap<>();

    static {
        // forme precalcolate per ogni verso e variante
        for (Direction verso : Direction.Plane.HORIZONTAL) {
            VoxelShape[] forme = new VoxelShape[MENSOLE.length];
            for (int v = 0; v < MENSOLE.length; v++) {
                VoxelShape forma = Shapes.empty();
                for (int[] m : MENSOLE[v]) {
                    // The shelf runs from z = 16 - sporgenza to 16. Variant 0 facing north gives
                    // box(1, 4, 6, 15, 8, 16).
                    forma = Shapes.or(forma, girata(verso, m[0], m[1], m[2], m[3], 16 - m[4], 16));
                }
                forme[v] = forma;
            }
            FORME.put(verso, forme);
        }
    }

    /** Un box dato per il verso nord, ruotato sul verso indicato. */
    private static VoxelShape girata(Direction verso, double x1, double y1, double x2, double y2, double z1, double z2) {
        // Only horizontal facings are passed in, so default covers NORTH. For SOUTH, {1, 4, 15, 8,
        // 10} becomes box(1, 4, 0, 15, 8, 10), and for WEST it becomes box(6, 4, 1, 16, 8, 15).
        return switch (verso) {
            case SOUTH -> box(16 - x2, y1, 16 - z2, 16 - x1, y2, 16 - z1);
            case WEST -> box(z1, y1, 16 - x2, z2, y2, 16 - x1);
            case EAST -> box(16 - z2, y1, x1, 16 - z1, y2, x2);
            default -> box(x1, y1, z1, x2, y2, z2);
        };
    }

    public FungoMensola(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(VARIANTE, 0));
    }

    @Override
    protected MapCodec<FungoMensola> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, VARIANTE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // FORME has keys only for horizontal facings, so a vertical FACING would find no array
        // here.
        return FORME.get(state.getValue(FACING))[state.getValue(VARIANTE)];
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // attaccata alla corteccia: regge solo se dietro c'e' un tronco.
        return level.getBlockState(pos.relative(state.getValue(FACING).getOpposite())).is(BlockTags.LOGS);
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // con lo stesso fungo in mano, senza accovacciarsi, si aggiunge una
        // mensola finche' non sono tre.
        if (!context.isSecondaryUseActive() && context.getItemInHand().is(this.asItem())
                && state.getValue(VARIANTE) < 2) {
            // Returning true sends the click to getStateForPlacement with the clicked position
            // still holding this block.
            return true;
        }
        return super.canBeReplaced(state, context);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // sulla mensola gia' piazzata: uno strato in piu', fino a tre.
        BlockState gia = context.getLevel().getBlockState(context.getClickedPos());
        if (gia.is(this)) {
            // Math.min keeps the value inside the property range of 0 to 2 even if this is reached
            // at variant 2.
            return gia.setValue(VARIANTE, Math.min(2, gia.getValue(VARIANTE) + 1));
        }
        // altrimenti va appoggiata su una faccia verticale del tronco.
        Direction faccia = context.getClickedFace();
        if (faccia.getAxis().isHorizontal()) {
            BlockState stato = defaultBlockState().setValue(FACING, faccia).setValue(VARIANTE, 0);
            if (stato.canSurvive(context.getLevel(), context.getClickedPos())) {
                return stato;
            }
        }
        // Null refuses the placement, whether on a top or bottom face or with no log behind.
        return null;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change in the block behind can detach the shelf. Other neighbours never remove
        // it.
        return direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)
                ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // dalla seconda mensola in su, chi ci sale sopra la fa rompere dopo
        // un'attesa; la prima regge.
        if (!level.isClientSide && state.getValue(VARIANTE) > 0
                && !level.getBlockTicks().hasScheduledTick(pos, this)) {
            // Thirty ticks is 1.5 seconds at 20 ticks per second.
            level.scheduleTick(pos, this, ATTESA_ROTTURA);
        }
        super.stepOn(level, pos, state, entity);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // la mensola cede e lascia cadere il suo drop.
        if (state.getValue(VARIANTE) > 0) {
            level.destroyBlock(pos, true);
        }
    }
}
