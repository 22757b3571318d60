// Stand-in for NeoForge's IGeneratedBlockState (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

public interface IGeneratedBlockState {
    com.google.gson.JsonObject toJson();
}
