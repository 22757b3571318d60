// Stand-in for Minecraft's MultiBufferSource (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    // Keeps open buffers by type; endBatch moves a buffer to the drawn list.
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> open = new LinkedHashMap<>();
        public final List<Map.Entry<RenderType, BufferBuilder>> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return open.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public void endBatch(RenderType type) {
            BufferBuilder buffer = open.remove(type);
            if (buffer != null) drawn.add(Map.entry(type, buffer));
        }
    }
}
