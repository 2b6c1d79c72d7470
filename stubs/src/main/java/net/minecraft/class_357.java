// Stand-in for Minecraft's slider: a click sets the value from its x, applies it and refreshes the label.
package net.minecraft;

public abstract class class_357 extends Widget {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 label, double value) {
        super(label);
        setBounds(x, y, width, height);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    void onClick(double mouseX) {
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - x) / width));
        method_25344();
        method_25346();
    }
}
