// Stand-in for Minecraft's screen: children that are drawn as labels and clicked at a point.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps child widgets, draws each only as a centred label, and passes a click to the first child
 * containing the point, unlike Minecraft's screen, which renders each widget itself.
 */
public class class_437 {
    public final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    private final List<Widget> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends Widget> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        for (Widget child : children) {
            context.method_27534(field_22793, child.label, child.x + child.width / 2, child.y + (child.height - 8) / 2, 0xFFFFFF);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void click(double x, double y) {
        for (Widget child : children) {
            if (x >= child.x && x < child.x + child.width && y >= child.y && y < child.y + child.height) {
                child.onClick(x);
                return;
            }
        }
    }
}
