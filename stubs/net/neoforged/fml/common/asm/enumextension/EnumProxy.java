// Stand-in for NeoForge's EnumProxy (see README): only what the mod uses, not the real code.
package net.neoforged.fml.common.asm.enumextension;

import java.util.List;

public final class EnumProxy<T> {
    private final Class<T> enumClass;
    private final List<Object> parameters;

    public EnumProxy(Class<T> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }

    public Class<T> getEnumClass() {
        return enumClass;
    }

    public Object getParameter(int index) {
        return parameters.get(index);
    }
}
