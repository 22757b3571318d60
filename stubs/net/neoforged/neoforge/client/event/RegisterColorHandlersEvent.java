// Stand-in for NeoForge's RegisterColorHandlersEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * NeoForge also has Block and ColorResolvers color events, but this stub has only Item.
 */
public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> colors;

        public Item(Map<net.minecraft.world.item.Item, ItemColor> colors) {
            this.colors = colors;
        }

        public void register(ItemColor itemColor, ItemLike... items) {
            for (ItemLike item : items) colors.put(item.asItem(), itemColor);
        }
    }
}
