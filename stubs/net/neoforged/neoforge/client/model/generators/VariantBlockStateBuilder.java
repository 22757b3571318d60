// Stand-in for NeoForge's VariantBlockStateBuilder (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class VariantBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final List<ConfiguredModel[]> partialModels = new ArrayList<>();
    private Function<BlockState, ConfiguredModel[]> mapper;
    private final List<Property<?>> ignored = new ArrayList<>();

    VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    public PartialBlockstate partialState() {
        return new PartialBlockstate(this);
    }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        return forAllStatesExcept(mapper);
    }

    public VariantBlockStateBuilder forAllStatesExcept(Function<BlockState, ConfiguredModel[]> mapper,
            Property<?>... ignored) {
        this.mapper = mapper;
        this.ignored.addAll(List.of(ignored));
        return this;
    }

    public static class PartialBlockstate {
        private final VariantBlockStateBuilder outerBuilder;

        PartialBlockstate(VariantBlockStateBuilder outerBuilder) {
            this.outerBuilder = outerBuilder;
        }

        public VariantBlockStateBuilder setModels(ConfiguredModel... models) {
            outerBuilder.partialModels.add(models);
            return outerBuilder;
        }
    }
}
