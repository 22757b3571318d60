// Stand-in for Minecraft's BlockPlaceContext (see README): only what the mod uses, not the real code.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext {
    private static final Direction[] BY_YAW = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
    private final Level level;
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos clickedPos;
    private final Direction clickedFace;
    private final Vec3 clickLocation;
    private final boolean replaceClicked;

    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockPos clickedPos,
                             Direction clickedFace, Vec3 clickLocation) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
        this.clickLocation = clickLocation;
        this.replaceClicked = level.getBlockState(clickedPos).canBeReplaced(this);
    }

    public Level getLevel() { return level; }
    @Nullable
    public Player getPlayer() { return player; }
    public InteractionHand getHand() { return hand; }
    public ItemStack getItemInHand() { return stack; }
    public BlockPos getClickedPos() { return replaceClicked ? clickedPos : clickedPos.relative(clickedFace); }
    public Direction getClickedFace() { return clickedFace; }
    public Vec3 getClickLocation() { return clickLocation; }
    public boolean isSecondaryUseActive() { return player != null && player.isShiftKeyDown(); }

    public Direction getHorizontalDirection() {
        return player == null ? Direction.NORTH : BY_YAW[Math.floorMod((int) Math.floor(player.getYRot() / 90.0 + 0.5), 4)];
    }
}
