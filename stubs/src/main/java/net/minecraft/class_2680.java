// Stand-in for Minecraft's block state.
package net.minecraft;

/**
 * Tag checks read the block's fixed tag set, unlike Minecraft, where block tags are loaded from
 * data.
 */
public record class_2680(class_2248 block) {
    public boolean method_26164(class_6862 tag) {
        return block.tags.contains(tag);
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }
}
