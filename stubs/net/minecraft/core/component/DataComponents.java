// Stand-in for Minecraft's DataComponents (see README): only what the mod uses, not the real code.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.MapDecorations;

public final class DataComponents {
    public static final DataComponentType<Component> ITEM_NAME = register("item_name");
    public static final DataComponentType<FoodProperties> FOOD = register("food");
    public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = register("lodestone_tracker");
    public static final DataComponentType<MapDecorations> MAP_DECORATIONS = register("map_decorations");
    public static final DataComponentType<net.minecraft.world.level.saveddata.maps.MapId> MAP_ID = register("map_id");

    private DataComponents() {}

    private static <T> DataComponentType<T> register(String name) {
        // Each type is built here with no codec, whereas the game's types of these names carry a
        // persistent codec.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), DataComponentType.<T>builder().build());
    }
}
