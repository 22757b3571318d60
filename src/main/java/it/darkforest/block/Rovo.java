/*
 * Implements a berry bush whose block state holds one age from 0 to 3. Random ticks and bone meal
 * each raise the age by one until 3, and the bush stops random ticking once ripe because
 * isRandomlyTicking reads the same age. Picking by hand at age 2 or 3 drops blackberries, plays
 * the pick sound and sets the age back to 1. On every contact, an entity inside the bush is passed
 * to Graffio.spine.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import it.darkforest.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Il cespuglio di more: cresce in quattro età e, maturo, dà le more a chi le coglie. Le sue
 * spine pungono come quelle del roveto.
 */
public class Rovo extends BushBlock implements BonemealableBlock {

    /**
     * Rebuilds the block from its properties alone; the age lives in the block state, not in codec
     * data.
     */
    public static final MapCodec<Rovo> CODEC = simpleCodec(Rovo::new);

    /** L'età: 0 appena nato, 3 carico di more. */
    public static final IntegerProperty ETA = IntegerProperty.create("age", 0, 3);

    public Rovo(BlockBehaviour.Properties proprieta) {
        super(proprieta);
        // Fixes age 0 as the default, so a newly placed bush starts unripe.
        registerDefaultState(stateDefinition.any().setValue(ETA, 0));
    }

    @Override
    protected MapCodec<Rovo> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The age must be registered here, or setValue(ETA, ...) in the constructor would fail on
        // a property the state does not have.
        builder.add(ETA);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState stato) {
        // Ripe bushes leave random ticking, so randomTick's own check below 3 only guards direct
        // calls.
        return stato.getValue(ETA) < 3;
    }

    @Override
    protected void randomTick(BlockState stato, ServerLevel level, BlockPos pos, RandomSource random) {
        // One growth step in five random ticks, and only in enough light.
        if (stato.getValue(ETA) < 3 && random.nextInt(5) == 0 && level.getRawBrightness(pos.above(), 0) >= 9) {
            // UPDATE_CLIENTS sends the new age to clients without notifying neighbours.
            level.setBlock(pos, stato.setValue(ETA, stato.getValue(ETA) + 1), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void entityInside(BlockState stato, Level level, BlockPos pos, Entity entita) {
        // The shared thorn helper is called with factor 0.8 for each tick an entity overlaps the
        // bush, the same value RoviRampicanti passes.
        Graffio.spine(stato, level, pos, entita, 0.8D);
    }

    /**
     * SKIP_DEFAULT_BLOCK_INTERACTION lets the bone meal item run its own use, which reaches
     * performBonemeal; any other item, or bone meal on a ripe bush, goes to the parent.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState stato, Level level, BlockPos pos, Player giocatore,
            InteractionHand mano, BlockHitResult colpo) {
        // Bone meal on an unripe bush makes it grow instead of picking its berries.
        return stato.getValue(ETA) < 3 && stack.is(Items.BONE_MEAL) ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION
                : super.useItemOn(stack, stato, level, pos, giocatore, mano, colpo);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState stato, Level level, BlockPos pos, Player giocatore, BlockHitResult colpo) {
        int eta = stato.getValue(ETA);
        // Ages 0 and 1 carry no berries, so the click gets the parent's default result.
        if (eta < 2) {
            return super.useWithoutItem(stato, level, pos, giocatore, colpo);
        }
        // Age 2 gives one or two blackberries and age 3 one more; the bush goes back to age 1.
        popResource(level, pos, new ItemStack(ModItems.BLACKBERRIES.get(), 1 + level.random.nextInt(2) + (eta == 3 ? 1 : 0)));
        // The pitch ranges from 0.8 to 1.2, so repeated picks do not sound identical.
        level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS,
                1.0F, 0.8F + level.random.nextFloat() * 0.4F);
        // The bush goes back to 1 rather than 0, so one growth step makes it pickable again and
        // two make it ripe.
        level.setBlock(pos, stato.setValue(ETA, 1), Block.UPDATE_CLIENTS);
        // Returns SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState stato) {
        // Accepts bone meal only below age 3, matching the check in useItemOn.
        return stato.getValue(ETA) < 3;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState stato) {
        // Every valid use grows the bush, unlike random growth, which needs a one-in-five roll and
        // light.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState stato) {
        // Math.min caps the age at 3 even on a direct call; for example, age 2 becomes 3 and age 3
        // stays 3.
        level.setBlock(pos, stato.setValue(ETA, Math.min(3, stato.getValue(ETA) + 1)), Block.UPDATE_CLIENTS);
    }
}
