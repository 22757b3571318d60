package it.darkforest.block;

import it.darkforest.Avvio;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;

/** The blocks' field (x from 3000, ground at y 64) and the player's clicks on it, undone afterwards. */
final class Campo {
    private Campo() {}

    static ServerLevel level() {
        Avvio.avvia();
        return Launcher.level;
    }

    /** A column's ground block at (3000 + x, 64, z); gives the place above it. */
    static BlockPos suolo(int x, int z, Block suolo) {
        BlockPos p = new BlockPos(3000 + x, 64, z);
        level().setBlock(p, suolo.defaultBlockState(), Block.UPDATE_ALL);
        return p.above();
    }

    static BlockPos terra(int x, int z) {
        return suolo(x, z, Blocks.DIRT);
    }

    /** The player right-clicks face of pos at the point (dx, dy, dz) inside the block, holding stack. */
    static InteractionResult clic(ItemStack stack, BlockPos pos, Direction face, double dx, double dy, double dz) {
        ServerPlayer p = Launcher.player;
        ItemStack prima = p.getMainHandItem();
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        try {
            return p.gameMode.useItemOn(p, p.level(), stack, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz), face, pos, false));
        } finally {
            p.setItemInHand(InteractionHand.MAIN_HAND, prima);
        }
    }

    static InteractionResult sopra(ItemStack stack, BlockPos pos) {
        return clic(stack, pos, Direction.UP, 0.5, 1, 0.5);
    }

    /** The player, standing two blocks above pos and looking straight down at it, uses stack in the air. */
    static InteractionResult guardaGiu(ItemStack stack, BlockPos pos) {
        ServerPlayer p = Launcher.player;
        ItemStack prima = p.getMainHandItem();
        Vec3 da = p.position();
        float yRot = p.getYRot(), xRot = p.getXRot();
        p.moveTo(pos.getX() + 0.5, pos.getY() + 2, pos.getZ() + 0.5, 0, 90);
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        try {
            return p.gameMode.useItem(p, p.level(), stack, InteractionHand.MAIN_HAND);
        } finally {
            p.setItemInHand(InteractionHand.MAIN_HAND, prima);
            p.moveTo(da.x, da.y, da.z, yRot, xRot);
        }
    }

    /** How many of item lie dropped in pos. */
    static int caduti(BlockPos pos, Item item) {
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(pos)).stream()
                .filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }
}
