// Stand-in for Minecraft's text: a translation key and its arguments, resolved through the en_us.json lang files.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class class_2561 {
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public static class_2561 method_43473() {
        return method_43471("");
    }

    // A text argument resolves through its own toString.
    @Override
    public String toString() {
        // String.format accepts every format specifier, so %d or %.1f work here, whereas
        // Minecraft's translated text accepts only %s and the %n$s forms.
        return String.format(language().getOrDefault(key, key), args);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            FabricLoader.readResources("fabric.mod.json").forEach(mod -> namespaces.add(mod.get("id").getAsString()));
            for (String namespace : namespaces) {
                for (JsonObject lang : FabricLoader.readResources("assets/" + namespace + "/lang/en_us.json")) {
                    lang.entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        }
        return language;
    }
}
