/*
 * Gives Mod Menu a config screen factory that builds a FastClimbingConfigScreen with the parent
 * class_437 it is passed.
 */
package net.gartario.fastclimbing;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.gartario.fastclimbing.gui.FastClimbingConfigScreen;
import net.minecraft.class_437;

public final class FastClimbingModMenuApi implements ModMenuApi {
    @Override
    public ConfigScreenFactory<class_437> getModConfigScreenFactory() {
        return FastClimbingConfigScreen::new;
    }
}
