// Stand-in for Minecraft's tag key.
package net.minecraft;

public final class class_6862 {
}
