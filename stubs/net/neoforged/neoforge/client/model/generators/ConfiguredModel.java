// Stand-in for NeoForge's ConfiguredModel (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Holds one model with its rotations and uvlock. Unlike NeoForge's ConfiguredModel, this stub has
 * no weight, and its constructor checks neither the model for null nor that each rotation is a
 * multiple of 90.
 */
public final class ConfiguredModel {
    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;
    public final boolean uvLock;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock) {
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.uvLock = uvLock;
    }

    public ConfiguredModel(ModelFile model) {
        this(model, 0, 0, false);
    }

    // {"model": ..., "x": ..., "y": ..., "uvlock": true}, rotations of 0 and no uvlock left out; several as a list.
    static JsonElement toJson(ConfiguredModel[] models) {
        JsonArray list = new JsonArray();
        for (ConfiguredModel m : models) {
            JsonObject json = new JsonObject();
            json.addProperty("model", m.model.getLocation().toString());
            if (m.rotationX != 0) json.addProperty("x", m.rotationX);
            if (m.rotationY != 0) json.addProperty("y", m.rotationY);
            if (m.uvLock) json.addProperty("uvlock", true);
            list.add(json);
        }
        return list.size() == 1 ? list.get(0) : list;
    }

    public static Builder<?> builder() {
        return new Builder<>(models -> models, new ArrayList<>());
    }

    public static class Builder<T> {
        private final Function<ConfiguredModel[], T> callback;
        private final List<ConfiguredModel> previous;
        private ModelFile model;
        private int rotationX;
        private int rotationY;
        private boolean uvLock;

        Builder(Function<ConfiguredModel[], T> callback, List<ConfiguredModel> previous) {
            this.callback = callback;
            this.previous = previous;
        }

        public Builder<T> modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder<T> rotationX(int value) {
            rotationX = value;
            return this;
        }

        public Builder<T> rotationY(int value) {
            rotationY = value;
            return this;
        }

        public Builder<T> uvLock(boolean value) {
            uvLock = value;
            return this;
        }

        public ConfiguredModel[] build() {
            List<ConfiguredModel> all = new ArrayList<>(previous);
            all.add(new ConfiguredModel(model, rotationX, rotationY, uvLock));
            return all.toArray(new ConfiguredModel[0]);
        }

        public Builder<T> nextModel() {
            return new Builder<>(callback, List.of(build()));
        }

        public T addModel() {
            return callback.apply(build());
        }
    }
}
