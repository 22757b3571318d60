// Stand-in for Mojang's VertexFormat (see README): only what the mod uses, not the real code.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(String... elements) {
        this.elements = List.of(elements);
    }

    public List<String> getElementAttributeNames() {
        return elements;
    }

    public enum Mode { QUADS }
}
