// Stand-in for Minecraft's AttributeSupplier (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> baseValues;

    private AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void createInstances(Map<Holder<Attribute>, AttributeInstance> into) {
        this.baseValues.forEach((attribute, base) -> into.put(attribute, new AttributeInstance(attribute, base)));
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> baseValues = new HashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            this.baseValues.put(attribute, value);
            return this;
        }

        /**
         * Unlike the game's builder, this one still accepts adds after build; the built supplier
         * keeps its own copy.
         */
        public AttributeSupplier build() {
            return new AttributeSupplier(this.baseValues);
        }
    }
}
