// Stand-in for NeoForge's BlockEntityTypeAddBlocksEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BlockEntityTypeAddBlocksEvent extends Event implements IModBusEvent {
    private final Map<BlockEntityType<?>, List<Block>> added;

    public BlockEntityTypeAddBlocksEvent(Map<BlockEntityType<?>, List<Block>> added) {
        this.added = added;
    }

    public void modify(BlockEntityType<?> blockEntityType, Block... blocksToAdd) {
        added.computeIfAbsent(blockEntityType, t -> new ArrayList<>()).addAll(List.of(blocksToAdd));
    }
}
