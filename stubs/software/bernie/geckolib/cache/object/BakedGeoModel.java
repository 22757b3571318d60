// Stand-in for GeckoLib's BakedGeoModel (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

// The bones of a geo file ("minecraft:geometry"[0].bones: name and parent); cubes are not read.
public record BakedGeoModel(List<GeoBone> topLevelBones) {
    public static BakedGeoModel read(JsonObject geo) {
        List<GeoBone> top = new ArrayList<>();
        Map<String, GeoBone> byName = new HashMap<>();
        for (JsonElement e : geo.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
            JsonObject b = e.getAsJsonObject();
            GeoBone parent = b.has("parent") ? byName.get(b.get("parent").getAsString()) : null;
            GeoBone bone = new GeoBone(b.get("name").getAsString());
            byName.put(bone.getName(), bone);
            (parent == null ? top : parent.getChildBones()).add(bone);
        }
        return new BakedGeoModel(top);
    }
}
