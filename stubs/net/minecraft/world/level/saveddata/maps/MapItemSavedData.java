// Stand-in for Minecraft's MapItemSavedData (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.saveddata.maps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;

public class MapItemSavedData {
    public final Map<String, MapDecoration> decorations = new LinkedHashMap<>();
    public int centerX, centerZ;
    public byte scale;
    public boolean trackingPosition, unlimitedTracking;
    public net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension;

    public static MapItemSavedData createFresh(double x, double z, byte scale, boolean trackingPosition, boolean unlimitedTracking,
            net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension) {
        MapItemSavedData data = new MapItemSavedData();
        // The center is x and z cast to int as given, while Minecraft's createFresh snaps it to
        // the grid of map areas for the given scale.
        data.centerX = (int) x;
        data.centerZ = (int) z;
        data.scale = scale;
        data.trackingPosition = trackingPosition;
        data.unlimitedTracking = unlimitedTracking;
        data.dimension = dimension;
        return data;
    }

    public static void addTargetDecoration(ItemStack stack, BlockPos pos, String name, Holder<MapDecorationType> type) {
        MapDecorations.Entry entry = new MapDecorations.Entry(type, pos.getX(), pos.getZ(), 180f);
        stack.set(DataComponents.MAP_DECORATIONS, stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY).withDecoration(name, entry));
    }
}
