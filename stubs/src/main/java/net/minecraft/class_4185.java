// Stand-in for Minecraft's button, which is also its own builder: a click runs its action.
package net.minecraft;

public class class_4185 extends Widget {
    private final PressAction action;

    private class_4185(class_2561 label, PressAction action) {
        super(label);
        this.action = action;
    }

    public static class_4185 method_46430(class_2561 label, PressAction action) {
        return new class_4185(label, action);
    }

    public class_4185 method_46434(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
        return this;
    }

    public class_4185 method_46431() {
        return this;
    }

    @Override
    void onClick(double mouseX) {
        action.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }
}
