// Stand-in for Minecraft's client: keys, the current screen and the client tick; no window or rendering.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_746 player;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    // The player's movement tick, then the end-of-tick event.
    public void tick() {
        if (player != null) {
            player.method_6007();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void holdKey(int code, boolean down) {
        for (class_304 key : field_1690.allKeys) {
            if (key.code == code) {
                key.held = down;
            }
        }
    }

    public void pressKey(int code) {
        for (class_304 key : field_1690.allKeys) {
            if (key.code == code) {
                key.presses++;
            }
        }
    }
}
