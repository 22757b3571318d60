// Stand-in for NeoForge's ModelBuilder (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Turns a model's parent, render type, textures and elements into JSON. Unlike NeoForge's
 * ModelBuilder, which checks a texture or parent for existence as soon as it is set, this stub
 * checks neither when set; ModelProvider.missing reports what it cannot find once all models are
 * made.
 */
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected final ExistingFileHelper existingFileHelper;
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected String renderType;
    protected final List<ElementBuilder> elements = new ArrayList<>();

    protected ModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation);
        this.existingFileHelper = existingFileHelper;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T parent(ModelFile parent) {
        this.parent = parent;
        return self();
    }

    public T texture(String key, ResourceLocation texture) {
        textures.put(key, texture.toString());
        return self();
    }

    public T renderType(String renderType) {
        this.renderType = renderType;
        return self();
    }

    // The model as its file holds it.
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) json.addProperty("parent", parent.getLocation().toString());
        if (renderType != null) json.addProperty("render_type", ResourceLocation.parse(renderType).toString());
        if (!textures.isEmpty()) {
            JsonObject texturesJson = new JsonObject();
            textures.forEach(texturesJson::addProperty);
            json.add("textures", texturesJson);
        }
        if (!elements.isEmpty()) {
            JsonArray list = new JsonArray();
            elements.forEach(e -> list.add(e.toJson()));
            json.add("elements", list);
        }
        return json;
    }

    // The textures it names by location, not by "#variable".
    public List<ResourceLocation> textureLocations() {
        return textures.values().stream().filter(t -> !t.startsWith("#")).map(ResourceLocation::parse).toList();
    }

    private static JsonArray vector(float... values) {
        JsonArray list = new JsonArray();
        for (float v : values) list.add(v);
        return list;
    }

    public ElementBuilder element() {
        ElementBuilder element = new ElementBuilder();
        elements.add(element);
        return element;
    }

    public class ElementBuilder {
        private final float[] from = {0, 0, 0};
        private final float[] to = {16, 16, 16};
        private final Map<Direction, FaceBuilder> faces = new EnumMap<>(Direction.class);
        private RotationBuilder rotation;

        /**
         * Coordinates are not range-checked in this stub, while NeoForge rejects any value outside
         * -16 to 32.
         */
        public ElementBuilder from(float x, float y, float z) {
            from[0] = x;
            from[1] = y;
            from[2] = z;
            return this;
        }

        public ElementBuilder to(float x, float y, float z) {
            to[0] = x;
            to[1] = y;
            to[2] = z;
            return this;
        }

        public FaceBuilder face(Direction dir) {
            return faces.computeIfAbsent(dir, d -> new FaceBuilder());
        }

        public ElementBuilder allFaces(BiConsumer<Direction, FaceBuilder> action) {
            for (Direction dir : Direction.values()) action.accept(dir, face(dir));
            return this;
        }

        public RotationBuilder rotation() {
            if (rotation == null) rotation = new RotationBuilder();
            return rotation;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("from", vector(from));
            json.add("to", vector(to));
            if (rotation != null) {
                JsonObject r = new JsonObject();
                r.addProperty("angle", rotation.angle);
                r.addProperty("axis", rotation.axis.getName());
                r.add("origin", vector(rotation.origin));
                json.add("rotation", r);
            }
            JsonObject facesJson = new JsonObject();
            faces.forEach((dir, face) -> facesJson.add(dir.getName(), face.toJson()));
            json.add("faces", facesJson);
            return json;
        }

        public T end() {
            return self();
        }

        public class FaceBuilder {
            private String texture;
            private float[] uvs;
            private Direction cullface;
            private int blockLight;
            private int skyLight;

            public FaceBuilder texture(String texture) {
                this.texture = texture;
                return this;
            }

            public FaceBuilder uvs(float u1, float v1, float u2, float v2) {
                uvs = new float[] {u1, v1, u2, v2};
                return this;
            }

            public FaceBuilder cullface(Direction dir) {
                cullface = dir;
                return this;
            }

            public FaceBuilder emissivity(int blockLight, int skyLight) {
                this.blockLight = blockLight;
                this.skyLight = skyLight;
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }

            JsonObject toJson() {
                JsonObject json = new JsonObject();
                json.addProperty("texture", texture);
                if (uvs != null) json.add("uv", vector(uvs));
                if (cullface != null) json.addProperty("cullface", cullface.getName());
                if (blockLight != 0 || skyLight != 0) {
                    JsonObject data = new JsonObject();
                    data.addProperty("block_light", blockLight);
                    data.addProperty("sky_light", skyLight);
                    json.add("neoforge_data", data);
                }
                return json;
            }
        }

        public class RotationBuilder {
            private float angle;
            private Direction.Axis axis;
            private final float[] origin = {8, 8, 8};

            /**
             * Any angle is kept in this stub; NeoForge accepts only -45, -22.5, 0, 22.5 and 45.
             */
            public RotationBuilder angle(float angle) {
                this.angle = angle;
                return this;
            }

            public RotationBuilder axis(Direction.Axis axis) {
                this.axis = axis;
                return this;
            }

            public RotationBuilder origin(float x, float y, float z) {
                origin[0] = x;
                origin[1] = y;
                origin[2] = z;
                return this;
            }

            public ElementBuilder end() {
                return ElementBuilder.this;
            }
        }
    }
}
