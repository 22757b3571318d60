// Stand-in for Minecraft's SpriteResourceLoader (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture.atlas;

import java.io.IOException;
import java.io.InputStream;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceMetadata;

// Reads the whole image as one frame; an unreadable image gives null, as in the real loader.
public class SpriteResourceLoader {
    public SpriteContents loadSprite(ResourceLocation id, Resource resource, SpriteContentsConstructor constructor) {
        try (InputStream in = resource.open()) {
            NativeImage image = NativeImage.read(in);
            return constructor.create(id, new FrameSize(image.getWidth(), image.getHeight()), image, ResourceMetadata.EMPTY);
        } catch (IOException e) {
            return null;
        }
    }

    @FunctionalInterface
    public interface SpriteContentsConstructor {
        SpriteContents create(ResourceLocation id, FrameSize frameSize, NativeImage image, ResourceMetadata metadata);
    }
}
