// Stand-in for Minecraft's VertexConsumer (see README): only what the mod uses, not the real code.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
