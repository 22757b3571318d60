// Stand-in for Minecraft's BlockState (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    // {"Name": the block's id, "Properties": {name: value}}, the properties left out when there are none.
    public static final Codec<BlockState> CODEC = new Codec<>() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, BlockState input) {
            return BuiltInRegistries.BLOCK.byNameCodec().encodeStart(ops, input.getBlock()).map(name -> {
                Map<String, T> out = new java.util.LinkedHashMap<>();
                out.put("Name", name);
                Map<String, T> properties = new java.util.LinkedHashMap<>();
                input.getValues().forEach((p, v) -> properties.put(p.getName(), ops.createString(((Property) p).getName(v))));
                if (!properties.isEmpty()) out.put("Properties", ops.createMap(properties));
                return ops.createMap(out);
            });
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<BlockState> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(m -> BuiltInRegistries.BLOCK.byNameCodec().parse(ops, m.get("Name")).flatMap(block -> {
                BlockState state = block.defaultBlockState();
                if (m.containsKey("Properties")) {
                    for (Map.Entry<String, T> e : ops.getMap(m.get("Properties")).getOrThrow().entrySet()) {
                        for (Property p : state.getProperties()) {
                            if (p.getName().equals(e.getKey())) state = (BlockState) state.setValue(p, (Comparable) p.getValue(ops.getStringValue(e.getValue()).getOrThrow()).orElseThrow());
                        }
                    }
                }
                return DataResult.success(state);
            }));
        }
    };

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    public Block getBlock() { return owner; }

    public boolean is(Block block) { return owner == block; }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag); }

    public boolean isAir() { return owner.properties().isAir; }

    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }

    public boolean canBeReplaced() { return owner.properties().replaceable; }

    public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(this, context); }

    public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(this, level, pos); }

    public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return owner.updateShape(this, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * Both shape lookups pass a null context, where Minecraft passes CollisionContext.empty().
     */
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, null); }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, @Nullable CollisionContext context) { return owner.getShape(this, level, pos, context); }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.getCollisionShape(this, level, pos, null); }

    /**
     * The direction is ignored: a face counts as sturdy only when the whole collision shape is the
     * full-cube instance. Minecraft tests the support shape of that one face, so partial blocks
     * such as slabs can differ.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction) {
        return !isAir() && getCollisionShape(level, pos) == Shapes.block();
    }

    public boolean isSolid() { return !isAir() && owner.properties().hasCollision; }

    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return owner.properties().canOcclude && isFaceSturdy(level, pos, Direction.UP); }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime; }

    public int getLightEmission() { return owner.properties().lightEmission.applyAsInt(this); }

    public SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) { return owner.properties().soundType; }

    public FluidState getFluidState() { return owner.getFluidState(this); }

    public BlockState rotate(Rotation rotation) { return owner.rotate(this, rotation); }

    public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) { return owner.properties().isValidSpawn.test(this, level, pos, type); }

    public boolean isRandomlyTicking() { return owner.isRandomlyTicking(this); }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(this, level, pos, random); }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(this, level, pos, random); }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(this, level, pos, oldState, movedByPiston); }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { owner.onRemove(this, level, pos, newState, movedByPiston); }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        owner.neighborChanged(this, level, pos, neighborBlock, neighborPos, movedByPiston);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity) { owner.entityInside(this, level, pos, entity); }

    public net.minecraft.world.ItemInteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, Level level, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public net.minecraft.world.InteractionResult useWithoutItem(Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.phys.BlockHitResult hit) { return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
}
