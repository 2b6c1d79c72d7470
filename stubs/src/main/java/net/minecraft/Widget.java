// Stand-in for Minecraft's drawn, clickable screen child.
package net.minecraft;

public abstract class Widget {
    int x;
    int y;
    int width;
    int height;
    class_2561 label;

    Widget(class_2561 label) {
        this.label = label;
    }

    void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_25355(class_2561 label) {
        this.label = label;
    }

    /**
     * Gets only the click's x, unlike Minecraft's widgets, which also get y.
     */
    abstract void onClick(double mouseX);
}
