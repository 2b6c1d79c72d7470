/*
 * Runs the mod end to end against the stub game. Each test points game.dir at a fresh temporary
 * folder, may write a settings file first, then builds a client and runs every client entrypoint.
 * It then places blocks, holds or presses keys, ticks, and reads back the player position, the
 * drawn screen lines or the stored JSON. start must come before the other helpers, because player,
 * climbed, key and drawn all use the client it creates.
 */
package net.gartario.fastclimbing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.gartario.fastclimbing.gui.FastClimbingConfigScreen;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the mod as the game does: the loader agent applies the mixin, the mod starts through its
 * client entrypoint, and the host only places blocks, holds and presses keys, ticks and clicks.
 */
class FastClimbingTest {
    /**
     * Tolerance for the climb and position checks, because sums such as 10.8 + 0.1 - 0.35 are not
     * exact in binary floating point.
     */
    private static final double EPSILON = 1e-9;
    /**
     * These three codes match the ones the stub options give jump, sneak and forward, so holdKey
     * reaches the game's own movement keys.
     */
    private static final int JUMP = 32;
    private static final int SNEAK = 340;
    private static final int FORWARD = 87;
    /**
     * The code the open-settings key is registered with, as startWritesDefaultsAndRegistersKeys
     * checks.
     */
    private static final int O = 79;

    /**
     * JUnit makes a new folder for each test, so no test sees another test's settings file, while
     * repeated start calls within one test share it.
     */
    @TempDir
    Path gameDir;
    private class_310 client;
    private final class_437 parent = new class_437(class_2561.method_43473()) {
    };

    private void start(String storedConfig) throws IOException {
        // Set before the entrypoints run, since the loader stub reads game.dir each time the
        // config folder is asked for.
        System.setProperty("game.dir", gameDir.toString());
        if (storedConfig != null) {
            // A null storedConfig leaves any existing file in place, so a second start in one test
            // reloads what the first one left.
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), storedConfig);
        }
        // The client must exist before the entrypoints run, because key registration adds to the
        // options of the client that this constructor records as the current instance.
        client = new class_310();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    private Path configFile() {
        return gameDir.resolve("config/fastclimbing.json");
    }

    private String stored() throws IOException {
        // Strips all whitespace, so the comparison holds whatever indentation the saved JSON uses.
        return Files.readString(configFile()).replaceAll("\\s", "");
    }

    // A client player off the centre of block 10, 64, 10, which holds the given block.
    private class_746 player(class_2248 block, boolean clientWorld) {
        class_1937 world = new class_1937(clientWorld);
        world.setBlock(new class_2338(10, 64, 10), block);
        class_746 player = new class_746(world);
        // Position 10.8, 64.0, 10.5 floors to block 10, 64, 10, the block just set, and lies 0.3
        // off its centre on x.
        player.setPosition(10.8, 64.0, 10.5);
        client.player = player;
        return player;
    }

    private double climbed(class_746 player, int... heldKeys) {
        double before = player.getY();
        for (int key : heldKeys) {
            client.holdKey(key, true);
        }
        // Exactly one tick; the keys are released afterwards so the next call starts with them up.
        client.tick();
        for (int key : heldKeys) {
            client.holdKey(key, false);
        }
        return player.getY() - before;
    }

    private class_304 key(String translationKey) {
        // Throws if no key has that translation key, so a missing registration fails the test
        // here.
        return client.field_1690.allKeys.stream().filter(k -> k.translationKey.equals(translationKey)).findFirst().orElseThrow();
    }

    private List<String> drawn() {
        class_332 context = new class_332();
        // Draws the current screen into a fresh recording context: one entry per fill or text
        // call, in draw order.
        client.field_1755.method_25394(context, 0, 0, 0.0F);
        return context.drawn;
    }

    @Test
    void startWritesDefaultsAndRegistersKeys() throws IOException {
        start(null);
        assertEquals("{\"enabled\":true,\"speedModifier\":8.0}", stored());
        class_304 open = key("key.fastclimbing.open_settings");
        class_304 toggle = key("key.fastclimbing.toggle_enabled");
        assertEquals(O, open.code);
        // -1 leaves the toggle key unbound until the player picks one.
        assertEquals(-1, toggle.code);
        assertEquals(class_2960.method_60655("fastclimbing", "general"), open.category.id());
        assertSame(open.category, toggle.category);
    }

    @Test
    void settingsFileIsClampedOrFallsBackToDefaults() throws IOException {
        start("{\"enabled\":false,\"speedModifier\":120}");
        // 120 is above the range and is saved back as 95.0, while enabled false is kept.
        assertEquals("{\"enabled\":false,\"speedModifier\":95.0}", stored());
        start("{not json");
        // Unparsable text leaves the defaults in memory; the empty file below is overwritten with
        // them.
        assertTrue(FastClimbingConfig.enabled());
        assertEquals(8.0, FastClimbingConfig.speedModifier());
        start("");
        assertEquals("{\"enabled\":true,\"speedModifier\":8.0}", stored());
    }

    @Test
    void jumpOnLadderAscendsCentredAndStill() throws IOException {
        start(null);
        class_746 player = player(class_2246.LADDER, true);
        // Sideways velocity and non-zero inputs are set before the tick to show that the climb
        // clears both.
        player.method_18800(0.1, 0.0, 0.0);
        player.field_6212 = 1.0F;
        player.field_6250 = 1.0F;
        // Jump alone on a ladder at the default speed 8 rises 0.8 in one tick.
        assertEquals(0.8, climbed(player, JUMP), EPSILON);
        // 10.8 + 0.1 of velocity, pulled 0.35 toward the centre at 10.5; the input moved nothing.
        assertEquals(10.55, player.method_23317(), EPSILON);
        assertEquals(10.5, player.method_23321(), EPSILON);
        assertEquals(0.0, player.method_18798().field_1352);
        assertEquals(0.0, player.method_18798().field_1350);
        assertEquals(0.0F, player.field_6212);
        assertEquals(0.0F, player.field_6250);
    }

    @Test
    void forwardLookingDownDescendsByPitch() throws IOException {
        start(null);
        class_746 player = player(class_2246.LADDER, true);
        player.setPitch(45.0F);
        // At pitch 45, looking down, holding forward moves down 0.4 at speed 8.
        assertEquals(-0.4, climbed(player, FORWARD), EPSILON);
    }

    @Test
    void scaffoldingSneakDescendsAtLeastMinimumAndJumpAscends() throws IOException {
        start("{\"speedModifier\":1}");
        class_746 player = player(class_2246.field_16492, true);
        // At speed 1 on scaffolding, sneak held with jump still moves down 0.12, and jump alone
        // rises 0.1, an eighth of the 0.8 seen at speed 8.
        assertEquals(-0.12, climbed(player, SNEAK, JUMP), EPSILON);
        assertEquals(0.1, climbed(player, JUMP), EPSILON);
    }

    @Test
    void openSettingsKeyOpensOneScreen() throws IOException {
        start(null);
        client.method_1507(parent);
        client.pressKey(O);
        client.tick();
        class_437 screen = assertInstanceOf(FastClimbingConfigScreen.class, client.field_1755);
        // A second press while the settings screen is open must not replace it.
        client.pressKey(O);
        client.tick();
        assertSame(screen, client.field_1755);
    }

    @Test
    void boundToggleKeyFlipsAndSaves() throws IOException {
        start(null);
        // Binds the unbound toggle key to code 75 so that pressKey can reach it.
        key("key.fastclimbing.toggle_enabled").code = 75;
        client.pressKey(75);
        client.tick();
        assertEquals("{\"enabled\":false,\"speedModifier\":8.0}", stored());
    }

    @Test
    void settingsScreenTogglesSetsSpeedAndSavesOnDone() throws IOException {
        start(null);
        client.method_1507(parent);
        client.pressKey(O);
        client.tick();
        assertEquals(List.of("Fast Climbing Settings", "Fast Climbing: ON", "Climbing Speed: 8", "Done"),
                drawn().subList(1, 5));
        // The controls span x 83..343 and start at y 76, 28 apart; Done is the third row down.
        client.field_1755.click(213, 80);
        // A point 33% along the 260-wide slider, at x 168.8, which makes the shown speed 31.5.
        client.field_1755.click(83 + 0.33 * 260, 108);
        assertEquals(List.of("Fast Climbing: OFF", "Climbing Speed: 31.5"), drawn().subList(2, 4));
        // With the file gone, the saved result checked below can only come from Done.
        Files.delete(configFile());
        client.field_1755.click(213, 164);
        assertSame(parent, client.field_1755);
        assertEquals("{\"enabled\":false,\"speedModifier\":31.5}", stored());
    }

    @Test
    void modMenuFactoryOpensSettingsOverParent() throws IOException {
        start(null);
        // The first modmenu entrypoint declared in the classpath's fabric.mod.json files.
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        client.method_1507(api.getModConfigScreenFactory().create(parent));
        assertEquals("Fast Climbing Settings", drawn().get(1));
        client.field_1755.click(213, 164);
        assertSame(parent, client.field_1755);
    }

    @Test
    void noMoveWhenARuleFails() throws IOException {
        start("{\"enabled\":false}");
        assertEquals(0.0, climbed(player(class_2246.LADDER, true), JUMP));
        start(null);
        assertEquals(0.0, climbed(player(class_2246.LADDER, false), JUMP));
        assertEquals(0.0, climbed(player(class_2246.AIR, true), JUMP));
        class_746 sneaking = player(class_2246.LADDER, true);
        sneaking.setSneaking(true);
        assertEquals(0.0, climbed(sneaking, JUMP));
    }

    @Test
    void jumpWinsOverDescentAndTheBlockAboveCounts() throws IOException {
        start(null);
        class_746 player = player(class_2246.LADDER, true);
        player.setPitch(45.0F);
        // Jump together with forward while looking down still rises 0.8 instead of descending.
        assertEquals(0.8, climbed(player, JUMP, FORWARD), EPSILON);
        class_746 below = player(class_2246.AIR, true);
        // The player's own block is air and the ladder is one block above, yet the climb still
        // happens.
        below.method_73183().setBlock(new class_2338(10, 65, 10), class_2246.LADDER);
        assertEquals(0.8, climbed(below, JUMP), EPSILON);
    }

    @Test
    void speedIsClampedAndFormatted() {
        // NaN and both infinities fall back to the default 8, and a negative value clamps to 0;
        // 7.25 is shown as 7.3 and 8.0 as 8.
        assertEquals(8.0, FastClimbingConfig.clampSpeed(Double.NaN));
        assertEquals(8.0, FastClimbingConfig.clampSpeed(Double.POSITIVE_INFINITY));
        assertEquals(8.0, FastClimbingConfig.clampSpeed(Double.NEGATIVE_INFINITY));
        assertEquals(0.0, FastClimbingConfig.clampSpeed(-3));
        assertEquals("7.3", FastClimbingConfig.formatSpeed(7.25));
        assertEquals("8", FastClimbingConfig.formatSpeed(8.0));
    }
}
