// Stand-in for Minecraft's Sheets (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.WoodType;

public class Sheets {
    public static final ResourceLocation SIGN_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/signs.png");
    public static final Set<WoodType> SIGN_WOOD_TYPES = new LinkedHashSet<>();
    public static final Map<WoodType, Material> SIGN_MATERIALS = new HashMap<>();
    public static final Map<WoodType, Material> HANGING_SIGN_MATERIALS = new HashMap<>();

    // A wood type's sign textures are named by its name: "ns:name" gives ns:entity/signs/name and .../hanging/name.
    public static void addWoodType(WoodType woodType) {
        SIGN_WOOD_TYPES.add(woodType);
        ResourceLocation name = ResourceLocation.parse(woodType.name());
        SIGN_MATERIALS.put(woodType, new Material(SIGN_SHEET, ResourceLocation.fromNamespaceAndPath(name.getNamespace(), "entity/signs/" + name.getPath())));
        HANGING_SIGN_MATERIALS.put(woodType,
                new Material(SIGN_SHEET, ResourceLocation.fromNamespaceAndPath(name.getNamespace(), "entity/signs/hanging/" + name.getPath())));
    }

    public static Material getSignMaterial(WoodType woodType) { return SIGN_MATERIALS.get(woodType); }

    public static Material getHangingSignMaterial(WoodType woodType) { return HANGING_SIGN_MATERIALS.get(woodType); }
}
