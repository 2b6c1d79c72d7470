// Stand-in for Minecraft's local (client) player.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world) {
        super(world);
    }

    // Movement tick: moves by the velocity, with the sideways/forward input added to x/z.
    public void method_6007() {
        class_243 velocity = method_18798();
        method_5784(class_1313.field_6308,
                new class_243(velocity.field_1352 + field_6212, velocity.field_1351, velocity.field_1350 + field_6250));
    }
}
