package net.gartario.fastclimbing;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * The host's part of a short run: starts the mod as the loader does, climbs a ladder holding jump,
 * opens the settings screen with O and closes it with Done.
 */
public final class FastClimbingExample {
    private FastClimbingExample() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("game.dir", "target/example");
        class_310 client = new class_310();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);

        class_1937 world = new class_1937(true);
        for (int y = 64; y < 74; y++) {
            world.setBlock(new class_2338(10, y, 10), class_2246.LADDER);
        }
        class_746 player = new class_746(world);
        player.setPosition(10.9, 64.0, 10.2);
        client.player = player;
        client.holdKey(32, true);
        for (int tick = 1; tick <= 4; tick++) {
            client.tick();
            System.out.printf("tick %d: x=%.2f y=%.2f z=%.2f%n", tick, player.method_23317(), player.getY(), player.method_23321());
        }
        client.holdKey(32, false);

        client.pressKey(79);
        client.tick();
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0.0F);
        System.out.println("screen draws:");
        context.drawn.forEach(line -> System.out.println("  " + line));
        // Done is the third control: x 83..343, y 160..180 in the 427x240 window.
        client.field_1755.click(213, 170);
        System.out.println("screen after Done: " + client.field_1755);
        System.out.println("config/fastclimbing.json:");
        System.out.println(Files.readString(Path.of("target/example/config/fastclimbing.json")));
    }
}
