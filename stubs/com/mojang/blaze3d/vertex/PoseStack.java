// Stand-in for Minecraft's PoseStack (see README): only what the mod uses, not the real code.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
