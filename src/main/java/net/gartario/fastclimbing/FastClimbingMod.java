/*
 * Client entry point that loads the config, registers the keybinds and holds the climbing logic.
 * Both public methods share one gate: setting enabled, method_8608 true on the player's level, and
 * the player on a supported climbable. stabilizeClimbingInput clears two input fields, and
 * adjustClimbingSpeed moves the player directly through EntityClimber, which turns the speed
 * modifier into vertical steps, when the keys checked by shouldFastAscend or shouldFastDescend are
 * held.
 */
package net.gartario.fastclimbing;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3481;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FastClimbingMod implements ClientModInitializer {
    public static final String MOD_ID = "fastclimbing";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Loading first means the tick handler registered next reads values from the file rather
        // than defaults.
        FastClimbingConfig.load();
        FastClimbingKeybinds.register();
        LOGGER.info("Fast Climbing initialized");
    }

    public static void stabilizeClimbingInput(class_1657 player) {
        // Input is left untouched whenever method_18276 is true or the player is on scaffolding,
        // the same cases kept out of the centering path in adjustClimbingSpeed.
        if (!isFastClimbingEnabled(player) || player.method_18276() || isOnScaffolding(player)) {
            return;
        }

        if (shouldFastAscend() || shouldFastDescend(player)) {
            player.field_6212 = 0.0F;
            player.field_6250 = 0.0F;
        }
    }

    public static void adjustClimbingSpeed(class_1657 player) {
        if (!isFastClimbingEnabled(player)) {
            return;
        }

        EntityClimber climber = new EntityClimber(player);
        // Scaffolding is checked before method_18276, so there the sneak key lowers the player at
        // a minimum pace and takes priority over ascending.
        if (isOnScaffolding(player)) {
            if (isSneakKeyDown()) {
                climber.moveDownOnScaffolding();
            } else if (shouldFastAscend()) {
                climber.moveUpFarther();
            }
            return;
        }

        if (player.method_18276()) {
            return;
        }

        // Ascending wins when both conditions hold; either way the player is pulled toward the
        // middle of the block, stepped vertically, then has the first and third velocity
        // components zeroed while the middle one is kept.
        if (shouldFastAscend()) {
            climber.keepCentered();
            climber.moveUpFarther();
            climber.stopHorizontalVelocity();
        } else if (shouldFastDescend(player)) {
            climber.keepCentered();
            climber.moveDownFarther();
            climber.stopHorizontalVelocity();
        }
    }

    private static boolean isFastClimbingEnabled(class_1657 player) {
        // The config flag comes first so a disabled mod skips the block-state lookups.
        return FastClimbingConfig.enabled()
                && player.method_73183().method_8608()
                && isSupportedClimbable(player);
    }

    private static boolean shouldFastAscend() {
        return isJumpKeyDown();
    }

    private static boolean shouldFastDescend(class_1657 player) {
        return new EntityClimber(player).isFacingDownward() && isForwardKeyDown();
    }

    private static boolean isJumpKeyDown() {
        class_310 client = class_310.method_1551();
        // Reports false when method_1551 returns null.
        return client != null && client.field_1690.field_1903.method_1434();
    }

    private static boolean isSneakKeyDown() {
        class_310 client = class_310.method_1551();
        return client != null && client.field_1690.field_1832.method_1434();
    }

    private static boolean isForwardKeyDown() {
        class_310 client = class_310.method_1551();
        return client != null && client.field_1690.field_1894.method_1434();
    }

    private static boolean isSupportedClimbable(class_1657 player) {
        // Matches when method_6101 is true or the block state at the player's position or at
        // pos.method_10084() has tag field_22414.
        if (player.method_6101()) {
            return true;
        }

        class_1937 level = player.method_73183();
        class_2338 pos = player.method_24515();
        return level.method_8320(pos).method_26164(class_3481.field_22414)
                || level.method_8320(pos.method_10084()).method_26164(class_3481.field_22414);
    }

    private static boolean isOnScaffolding(class_1657 player) {
        class_1937 level = player.method_73183();
        class_2338 pos = player.method_24515();
        // Tests three positions: the player's own and those from method_10084 and method_10074.
        return level.method_8320(pos).method_27852(class_2246.field_16492)
                || level.method_8320(pos.method_10084()).method_27852(class_2246.field_16492)
                || level.method_8320(pos.method_10074()).method_27852(class_2246.field_16492);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static final class EntityClimber {
        private final class_1657 player;

        private EntityClimber(class_1657 player) {
            this.player = player;
        }

        private boolean isFacingDownward() {
            return player.method_36455() > 0.0F;
        }

        private double getElevationChangeUpdate(boolean fullSpeed) {
            // Without full speed the step scales with how steeply the player looks up or down.
            double lookFactor = fullSpeed ? 1.0 : Math.abs(player.method_36455() / 90.0);
            // With modifier 8, full speed gives 0.8 per call; otherwise a method_36455 of 45 gives
            // 0.5 × 0.8 = 0.4, and 0 gives no movement.
            return lookFactor * (FastClimbingConfig.speedModifier() / 10.0);
        }

        private void keepCentered() {
            class_2338 pos = player.method_24515();
            // Pulls toward coordinate + 0.5 on each of the two axes by at most 0.35 per call:
            // block 10 and position 10.9 give -0.4, clamped to -0.35.
            double correctionX = clamp((pos.method_10263() + 0.5) - player.method_23317(), -0.35, 0.35);
            double correctionZ = clamp((pos.method_10260() + 0.5) - player.method_23321(), -0.35, 0.35);
            // Tiny offsets skip the move call.
            if (Math.abs(correctionX) > 0.0001 || Math.abs(correctionZ) > 0.0001) {
                player.method_5784(class_1313.field_6308, new class_243(correctionX, 0.0, correctionZ));
            }
        }

        private void stopHorizontalVelocity() {
            class_243 velocity = player.method_18798();
            player.method_18800(0.0, velocity.field_1351, 0.0);
        }

        private void moveUpFarther() {
            player.method_5784(class_1313.field_6308, new class_243(0.0, getElevationChangeUpdate(true), 0.0));
        }

        private void moveDownFarther() {
            player.method_5784(class_1313.field_6308, new class_243(0.0, -getElevationChangeUpdate(false), 0.0));
        }

        private void moveDownOnScaffolding() {
            // The 0.12 floor keeps descent going at low modifiers: 1.0 gives a step of 0.1, so
            // 0.12 is used, and a modifier of 0 still moves 0.12.
            player.method_5784(class_1313.field_6308, new class_243(0.0, -Math.max(0.12, getElevationChangeUpdate(true)), 0.0));
        }
    }
}
