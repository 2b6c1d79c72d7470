// Stand-in for Minecraft's player entity: a position, a velocity and inputs, with no physics.
package net.minecraft;

public class class_1657 {
    public float field_6212;
    public float field_6250;
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private float pitch;
    private boolean sneaking;
    private class_243 velocity = new class_243(0.0, 0.0, 0.0);

    public class_1657(class_1937 world) {
        this.world = world;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public double getY() {
        return y;
    }

    public boolean method_18276() {
        return sneaking;
    }

    public class_1937 method_73183() {
        return world;
    }

    /**
     * Only the climbable tag on the block at the feet counts here, whereas Minecraft also treats
     * an open trapdoor above a ladder as climbable and never lets a spectator climb.
     */
    public boolean method_6101() {
        return world.method_8320(method_24515()).method_26164(class_3481.field_22414);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float method_36455() {
        return pitch;
    }

    public double method_23317() {
        return x;
    }

    public double method_23321() {
        return z;
    }

    public void method_5784(class_1313 type, class_243 move) {
        setPosition(x + move.field_1352, y + move.field_1351, z + move.field_1350);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }
}
