// Stand-in for Minecraft's options: the movement keys and every registered key mapping.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    public final class_304 field_1903 = movementKey("key.jump", 32);
    public final class_304 field_1832 = movementKey("key.sneak", 340);
    public final class_304 field_1894 = movementKey("key.forward", 87);
    /**
     * Holds only jump, sneak and forward, in a growable list, whereas Minecraft's options keep
     * every key mapping in a fixed array.
     */
    public final List<class_304> allKeys = new ArrayList<>(List.of(field_1903, field_1832, field_1894));

    private static class_304 movementKey(String translationKey, int code) {
        return new class_304(translationKey, class_3675.class_307.field_1668, code,
                class_304.Category.create(class_2960.method_60655("minecraft", "movement")));
    }
}
