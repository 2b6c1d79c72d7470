/*
 * Registers two client key bindings through Fabric and checks them at the end of every client
 * tick: one opens FastClimbingConfigScreen, the other flips the enabled setting and saves it. The
 * class_304 instances are built by reflection from whichever four-argument constructor exists,
 * either one ending in a category string or one ending in a category object that is created once
 * and shared by both bindings.
 */
package net.gartario.fastclimbing;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.gartario.fastclimbing.gui.FastClimbingConfigScreen;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;

public final class FastClimbingKeybinds {
    private static final String CATEGORY_ID = "key.category.fastclimbing.general";

    private static class_304 openSettings;
    private static class_304 toggleEnabled;
    private static Object keyCategory;

    private FastClimbingKeybinds() {
    }

    public static void register() {
        openSettings = KeyBindingHelper.registerKeyBinding(createKeyMapping("key.fastclimbing.open_settings", 79));
        toggleEnabled = KeyBindingHelper.registerKeyBinding(createKeyMapping("key.fastclimbing.toggle_enabled", -1));
        ClientTickEvents.END_CLIENT_TICK.register(FastClimbingKeybinds::handleClientTick);
    }

    private static class_304 createKeyMapping(String translationKey, int defaultKey) {
        Constructor<?> categoryConstructor = null;
        Constructor<?> stringConstructor = null;

        // The last constructor parameter is either a category string or a category object.
        for (Constructor<?> constructor : class_304.class.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            // Only constructors shaped (String, class_3675.class_307, int, X) qualify; if several
            // of one kind match, the last one listed wins.
            if (parameters.length != 4
                    || parameters[0] != String.class
                    || parameters[1] != class_3675.class_307.class
                    || parameters[2] != int.class) {
                continue;
            }
            if (parameters[3] == String.class) {
                stringConstructor = constructor;
            } else {
                categoryConstructor = constructor;
            }
        }

        try {
            // The category-object form is tried first; the string form, which takes CATEGORY_ID
            // directly, is the fallback.
            if (categoryConstructor != null) {
                Object category = createCategory(categoryConstructor.getParameterTypes()[3]);
                return (class_304) categoryConstructor.newInstance(
                        translationKey,
                        class_3675.class_307.field_1668,
                        defaultKey,
                        category
                );
            }
            if (stringConstructor != null) {
                return (class_304) stringConstructor.newInstance(
                        translationKey,
                        class_3675.class_307.field_1668,
                        defaultKey,
                        CATEGORY_ID
                );
            }
        } catch (ReflectiveOperationException exception) {
            // Reflection failures, including an exception thrown inside the constructor, become an
            // unchecked error that aborts register.
            throw new IllegalStateException("Failed to register Fast Climbing keybind", exception);
        }

        throw new IllegalStateException("No compatible KeyMapping constructor found");
    }

    private static Object createCategory(Class<?> categoryClass) throws ReflectiveOperationException {
        // Cached so both bindings receive the same category instance and the method search runs
        // only once.
        if (keyCategory != null) {
            return keyCategory;
        }

        class_2960 id = class_2960.method_60655(FastClimbingMod.MOD_ID, "general");
        // Takes the first static method that returns the category type and accepts a class_2960 as
        // its only argument; getDeclaredMethods has no fixed order, so with several candidates the
        // pick is not predictable.
        for (Method method : categoryClass.getDeclaredMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers())
                    && categoryClass.isAssignableFrom(method.getReturnType())
                    && parameters.length == 1
                    && parameters[0].isAssignableFrom(class_2960.class)) {
                // Needed when the factory method is not public.
                method.setAccessible(true);
                keyCategory = method.invoke(null, id);
                return keyCategory;
            }
        }

        throw new IllegalStateException("No compatible KeyMapping category factory found");
    }

    private static void handleClientTick(class_310 client) {
        // Looping until method_1436 returns false handles every true result within this tick; the
        // screen is not reopened while it is already current, and the current screen becomes its
        // parent.
        while (openSettings.method_1436()) {
            class_437 parent = client.field_1755;
            if (!(parent instanceof FastClimbingConfigScreen)) {
                client.method_1507(new FastClimbingConfigScreen(parent));
            }
        }

        while (toggleEnabled.method_1436()) {
            // Each iteration toggles and saves, so an even number of iterations in one tick leaves
            // the flag unchanged.
            FastClimbingConfig.setEnabled(!FastClimbingConfig.enabled());
        }
    }
}
