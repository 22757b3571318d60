// Stand-in for Minecraft's WoodType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public record WoodType(String name, BlockSetType setType) {
    private static final Map<String, WoodType> TYPES = new LinkedHashMap<>();
    public static final WoodType DARK_OAK = register(new WoodType("dark_oak", BlockSetType.DARK_OAK));

    public static WoodType register(WoodType type) {
        TYPES.put(type.name, type);
        return type;
    }

    public static Stream<WoodType> values() { return TYPES.values().stream(); }
}
