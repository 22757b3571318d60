// Stand-in for Minecraft's BoneMealItem (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // Unlike Minecraft, no growth particles appear, and a failed use does not fall back to
        // growing seagrass or coral in water.
        return applyBonemeal(context.getItemInHand(), level, context.getClickedPos(), context.getPlayer())
                ? InteractionResult.sidedSuccess(level.isClientSide) : InteractionResult.PASS;
    }

    // NeoForge's event first: a listener that marks it successful ends the use; else the block grows if it can.
    public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, @Nullable Player player) {
        BlockState state = level.getBlockState(pos);
        BonemealEvent event = NeoForge.EVENT_BUS.post(new BonemealEvent(player, level, pos, state, stack));
        if (event.isCanceled()) return event.isSuccessful();
        if (!event.isValidBonemealTarget() || !(state.getBlock() instanceof BonemealableBlock block)) return false;
        if (level instanceof ServerLevel server) {
            if (block.isBonemealSuccess(level, level.random, pos, state)) block.performBonemeal(server, level.random, pos, state);
            stack.shrink(1);
        }
        return true;
    }
}
