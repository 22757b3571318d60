// Stand-in for Minecraft's AxeItem (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;
import net.neoforged.neoforge.registries.datamaps.builtin.Strippable;

// An axe used on a block strips it to the block NeoForge's strippable data map names for it.
public class AxeItem extends Item {
    public AxeItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState stripped = getAxeStrippingState(level.getBlockState(pos));
        if (stripped == null) return InteractionResult.PASS;
        // Unlike Minecraft, the axe loses no durability and plays no sound, and only stripping is
        // tried, not scraping or waxing off copper.
        level.setBlock(pos, stripped, 11);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Nullable
    public static BlockState getAxeStrippingState(BlockState original) {
        Strippable strippable = BuiltInRegistries.BLOCK.wrapAsHolder(original.getBlock()).getData(NeoForgeDataMaps.STRIPPABLES);
        if (strippable == null) return null;
        BlockState state = strippable.strippedBlock().defaultBlockState();
        return original.hasProperty(RotatedPillarBlock.AXIS) && state.hasProperty(RotatedPillarBlock.AXIS)
                ? state.setValue(RotatedPillarBlock.AXIS, original.getValue(RotatedPillarBlock.AXIS)) : state;
    }
}
