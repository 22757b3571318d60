// Stand-in for Minecraft's RenderType (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    public final VertexFormat format;
    public final VertexFormat.Mode mode;
    public final int bufferSize;
    public final boolean affectsCrumbling;
    public final boolean sortOnUpload;
    public final CompositeState state;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                         boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
        this.state = state;
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return textured("entity_cutout_no_cull", texture);
    }

    public static RenderType eyes(ResourceLocation texture) {
        return textured("eyes", texture);
    }

    /**
     * Each call builds a new RenderType with only the texture state set, and RenderType has no
     * equals, so equal textures give distinct buffer keys; Minecraft memoizes these per texture
     * and sets shader and other states too.
     */
    private static RenderType textured(String name, ResourceLocation texture) {
        return create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setTextureState(new TextureStateShard(texture)).createCompositeState(true));
    }

    /**
     * Only five shards are kept here; Minecraft's CompositeState also has lightmap, overlay, depth
     * test, layering and others.
     */
    public static final class CompositeState {
        public final ShaderStateShard shader;
        public final TransparencyStateShard transparency;
        public final CullStateShard cull;
        public final WriteMaskStateShard writeMask;
        public final TextureStateShard texture;
        public final boolean outline;

        private CompositeState(CompositeStateBuilder b, boolean outline) {
            shader = b.shader;
            transparency = b.transparency;
            cull = b.cull;
            writeMask = b.writeMask;
            texture = b.texture;
            this.outline = outline;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private ShaderStateShard shader;
            private TransparencyStateShard transparency;
            private CullStateShard cull;
            private WriteMaskStateShard writeMask;
            private TextureStateShard texture;

            public CompositeStateBuilder setShaderState(ShaderStateShard shard) {
                shader = shard;
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard shard) {
                transparency = shard;
                return this;
            }

            public CompositeStateBuilder setCullState(CullStateShard shard) {
                cull = shard;
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard shard) {
                writeMask = shard;
                return this;
            }

            public CompositeStateBuilder setTextureState(TextureStateShard shard) {
                texture = shard;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(this, outline);
            }
        }
    }
}
