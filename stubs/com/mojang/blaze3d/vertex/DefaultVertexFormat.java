// Stand-in for Minecraft's DefaultVertexFormat (see README): only what the mod uses, not the real code.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
}
