// Stand-in for Minecraft's world: the blocks that were placed, air elsewhere.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final boolean client;
    private final Map<class_2338, class_2248> blocks = new HashMap<>();

    public class_1937(boolean client) {
        this.client = client;
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos, block);
    }

    public boolean method_8608() {
        return client;
    }

    public class_2680 method_8320(class_2338 pos) {
        // Any unplaced position gives plain air, even outside the build height, where Minecraft
        // gives void air.
        return new class_2680(blocks.getOrDefault(pos, class_2246.AIR));
    }
}
