// Stand-in for Minecraft's NativeImage (see README): only what the mod uses, not the real code.
package com.mojang.blaze3d.platform;

public class NativeImage {
}
