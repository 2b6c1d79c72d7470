// Stand-in for Minecraft's blocks. Scaffolding and ladders both carry the climbable tag, as in the game.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248();
    public static final class_2248 LADDER = new class_2248(class_3481.field_22414);
    public static final class_2248 field_16492 = new class_2248(class_3481.field_22414);

    private class_2246() {
    }
}
