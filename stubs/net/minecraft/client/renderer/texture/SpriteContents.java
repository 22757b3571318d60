// Stand-in for Minecraft's SpriteContents (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceMetadata;

public class SpriteContents {
    private final ResourceLocation name;
    private final NativeImage originalImage;

    public SpriteContents(ResourceLocation name, FrameSize frameSize, NativeImage image, ResourceMetadata metadata) {
        this.name = name;
        this.originalImage = image;
    }

    public ResourceLocation name() {
        return name;
    }

    public NativeImage getOriginalImage() {
        return originalImage;
    }
}
