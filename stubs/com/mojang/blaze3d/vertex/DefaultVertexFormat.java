// Stand-in for Mojang's DefaultVertexFormat (see README): only what the mod uses, not the real code.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat("Position", "Color");
    public static final VertexFormat NEW_ENTITY =
            new VertexFormat("Position", "Color", "UV0", "UV1", "UV2", "Normal");
}
