// Stand-in for Minecraft's draw context: records what is drawn instead of rendering it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, argb));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centreX, int y, int rgb) {
        drawn.add(text.toString());
    }
}
