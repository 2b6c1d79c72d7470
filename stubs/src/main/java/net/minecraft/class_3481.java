// Stand-in for Minecraft's block tags.
package net.minecraft;

public final class class_3481 {
    public static final class_6862 field_22414 = new class_6862();

    private class_3481() {
    }
}
