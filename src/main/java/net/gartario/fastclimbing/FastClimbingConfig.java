/*
 * Keeps the mod's two settings, an on/off flag and a speed modifier, in one static Values object
 * that is read from and written back to fastclimbing.json in the Fabric config directory as
 * pretty-printed JSON. load fills the object and rewrites the file, each setter changes the object
 * and saves at once, and every speed passed to a setter or loaded from the file is clamped to the
 * 0 to 95 range.
 */
package net.gartario.fastclimbing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class FastClimbingConfig {
    public static final double DEFAULT_SPEED_MODIFIER = 8.0;
    public static final double MIN_SPEED_MODIFIER = 0.0;
    public static final double MAX_SPEED_MODIFIER = 95.0;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Values values = new Values();

    private FastClimbingConfig() {
    }

    public static void load() {
        Path path = configPath();
        try {
            Files.createDirectories(path.getParent());
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    Values loaded = GSON.fromJson(reader, Values.class);
                    // An empty file makes Gson return null, which falls back to defaults; a parsed
                    // object has its speed clamped before use.
                    values = loaded == null ? new Values() : loaded.sanitize();
                }
            } else {
                values = new Values();
            }
            // Writing after every load stores the clamped values, or creates the file with
            // defaults when it was missing; malformed JSON throws before this line, so such a file
            // is left as it was.
            write(path);
        } catch (IOException | JsonParseException exception) {
            values = new Values();
            FastClimbingMod.LOGGER.warn("Failed to load Fast Climbing config, using defaults", exception);
        }
    }

    public static void save() {
        try {
            Path path = configPath();
            Files.createDirectories(path.getParent());
            write(path);
        } catch (IOException exception) {
            FastClimbingMod.LOGGER.warn("Failed to save Fast Climbing config", exception);
        }
    }

    public static boolean enabled() {
        return values.enabled;
    }

    public static void setEnabled(boolean enabled) {
        values.enabled = enabled;
        save();
    }

    public static double speedModifier() {
        return values.speedModifier;
    }

    public static void setSpeedModifier(double speedModifier) {
        // A failed save is only logged, so the clamped value still stays in effect in memory.
        values.speedModifier = clampSpeed(speedModifier);
        save();
    }

    public static double clampSpeed(double speedModifier) {
        if (!Double.isFinite(speedModifier)) {
            return DEFAULT_SPEED_MODIFIER;
        }
        return Math.max(MIN_SPEED_MODIFIER, Math.min(MAX_SPEED_MODIFIER, speedModifier));
    }

    public static String formatSpeed(double speedModifier) {
        // Rounds to one decimal and drops a zero fraction: 8.0 gives "8", 7.25 gives 7.3, and NaN
        // or 200 are first clamped to 8 and 95.
        double rounded = Math.round(clampSpeed(speedModifier) * 10.0) / 10.0;
        if (rounded == Math.rint(rounded)) {
            return Integer.toString((int) rounded);
        }
        return Double.toString(rounded);
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("fastclimbing.json");
    }

    private static void write(Path path) throws IOException {
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(values, writer);
        }
    }

    private static final class Values {
        boolean enabled = true;
        double speedModifier = DEFAULT_SPEED_MODIFIER;

        private Values sanitize() {
            speedModifier = clampSpeed(speedModifier);
            return this;
        }
    }
}
