// Stand-in for NeoForge's MultiPartBlockStateBuilder (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class MultiPartBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final List<PartBuilder> parts = new ArrayList<>();

    MultiPartBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    // {"multipart": [{"apply": models, "when": {"property": "value|value"}}]}.
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonObject toJson() {
        JsonArray list = new JsonArray();
        for (PartBuilder part : parts) {
            JsonObject json = new JsonObject();
            json.add("apply", ConfiguredModel.toJson(part.models));
            if (!part.conditions.isEmpty()) {
                JsonObject when = new JsonObject();
                part.conditions.forEach((p, values) -> when.addProperty(p.getName(),
                        values.stream().map(v -> ((Property) p).getName((Comparable) v)).collect(Collectors.joining("|"))));
                json.add("when", when);
            }
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("multipart", list);
        return json;
    }

    public ConfiguredModel.Builder<PartBuilder> part() {
        return new ConfiguredModel.Builder<>(models -> {
            PartBuilder part = new PartBuilder(models);
            parts.add(part);
            return part;
        }, List.of());
    }

    public class PartBuilder {
        public final ConfiguredModel[] models;
        private final Map<Property<?>, List<?>> conditions = new LinkedHashMap<>();

        PartBuilder(ConfiguredModel[] models) {
            this.models = models;
        }

        @SafeVarargs
        public final <T extends Comparable<T>> PartBuilder condition(Property<T> prop, T... values) {
            // Unlike NeoForge, which throws on an empty value list, a property set twice or one
            // the block lacks, this stub accepts all three, and a repeat replaces the earlier
            // values.
            conditions.put(prop, List.of(values));
            return this;
        }

        public MultiPartBlockStateBuilder end() {
            return MultiPartBlockStateBuilder.this;
        }
    }
}
