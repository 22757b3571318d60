// Stand-in for Minecraft's FormattedCharSequence (see README): only what the mod uses, not the real code.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text) {
        return new FormattedCharSequence() {
            @Override public boolean accept(FormattedCharSink sink) {
                int[] points = text.codePoints().toArray();
                for (int i = 0; i < points.length; i++) if (!sink.accept(i, points[i])) return false;
                return true;
            }

            @Override public String toString() { return text; }
        };
    }
}
