// Stand-in for Minecraft's Font (see README): only what the mod uses, not the real code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

// Every character is 6 pixels wide and a line is 9 high; split wraps at spaces.
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(plain(text));
    }

    static String plain(FormattedCharSequence text) {
        StringBuilder b = new StringBuilder();
        text.accept((i, codePoint) -> {
            b.appendCodePoint(codePoint);
            return true;
        });
        return b.toString();
    }

    /**
     * A word wider than maxWidth stays whole on its own line here, while the game's splitter
     * breaks it; styles are dropped because each line is plain text.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && width(longer) > maxWidth) {
                    lines.add(FormattedCharSequence.forward(line));
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(FormattedCharSequence.forward(line));
        }
        return lines;
    }
}
