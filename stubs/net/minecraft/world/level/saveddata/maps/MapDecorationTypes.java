// Stand-in for Minecraft's MapDecorationTypes (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class MapDecorationTypes {
    public static final Holder<MapDecorationType> PLAYER = register("player");
    public static final Holder<MapDecorationType> RED_X = register("red_x");

    private static Holder<MapDecorationType> register(String name) {
        return Holder.direct(new MapDecorationType(ResourceLocation.withDefaultNamespace(name)));
    }
}
