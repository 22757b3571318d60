// Stand-in for Minecraft's NumberProvider (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;

public interface NumberProvider {
    JsonElement toJson();
}
