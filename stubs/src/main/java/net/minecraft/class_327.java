// Stand-in for Minecraft's text renderer: nothing is rendered.
package net.minecraft;

public class class_327 {
}
