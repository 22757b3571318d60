// Stand-in for NeoForge's VariantBlockStateBuilder (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class VariantBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    // Each variant's key ("property=value,...", "" for a partial state with nothing set) and its models.
    private final Map<String, ConfiguredModel[]> variants = new LinkedHashMap<>();

    VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    // {"variants": {key: models}}.
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        JsonObject list = new JsonObject();
        variants.forEach((key, models) -> list.add(key, ConfiguredModel.toJson(models)));
        json.add("variants", list);
        return json;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String name(Property property, BlockState state) {
        return property.getName(state.getValue(property));
    }

    public PartialBlockstate partialState() {
        return new PartialBlockstate(this);
    }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        return forAllStatesExcept(mapper);
    }

    // The mapper gives the models of every state at once; the ignored properties are left out of the keys.
    public VariantBlockStateBuilder forAllStatesExcept(Function<BlockState, ConfiguredModel[]> mapper,
            Property<?>... ignored) {
        List<Property<?>> skip = List.of(ignored);
        for (BlockState state : owner.getStateDefinition().getPossibleStates()) {
            String key = state.getValues().keySet().stream().filter(p -> !skip.contains(p)).sorted(Comparator.comparing(Property::getName))
                    .map(p -> p.getName() + "=" + name(p, state)).collect(Collectors.joining(","));
            if (!variants.containsKey(key)) variants.put(key, mapper.apply(state));
        }
        return this;
    }

    public static class PartialBlockstate {
        private final VariantBlockStateBuilder outerBuilder;

        PartialBlockstate(VariantBlockStateBuilder outerBuilder) {
            this.outerBuilder = outerBuilder;
        }

        public VariantBlockStateBuilder setModels(ConfiguredModel... models) {
            outerBuilder.variants.put("", models);
            return outerBuilder;
        }
    }
}
