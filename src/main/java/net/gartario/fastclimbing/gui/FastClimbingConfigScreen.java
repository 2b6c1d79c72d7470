/*
 * Builds a settings screen with three vertically stacked controls: an on/off toggle, a speed
 * slider and a done button. The toggle flips FastClimbingConfig's enabled flag and then relabels
 * itself. The slider shows the formatted speed in its label and writes the rounded speed back to
 * the config whenever its value is applied. Closing saves the config and reopens the parent
 * screen.
 */
package net.gartario.fastclimbing.gui;

import net.gartario.fastclimbing.FastClimbingConfig;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class FastClimbingConfigScreen extends class_437 {
    private static final int CONTROL_WIDTH = 260;
    private static final int CONTROL_HEIGHT = 20;
    /**
     * Vertical step between control tops; the done button sits at three steps, leaving one empty
     * row below the slider (y=52 gives rows 52, 80 and 136).
     */
    private static final int GAP = 28;

    private final class_437 parent;
    private class_4185 enabledButton;

    public FastClimbingConfigScreen(class_437 parent) {
        super(class_2561.method_43471("fastclimbing.config.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Centres the controls horizontally; y never goes above 52, so a height of 240 gives 76
        // while a height of 160 gives 52, keeping the controls below the title drawn at 18.
        int x = (this.field_22789 - CONTROL_WIDTH) / 2;
        int y = Math.max(52, this.field_22790 / 2 - 44);

        this.enabledButton = this.method_37063(class_4185.method_46430(enabledText(), button -> {
            FastClimbingConfig.setEnabled(!FastClimbingConfig.enabled());
            // Relabel after toggling, since enabledText reads the flag at call time.
            button.method_25355(enabledText());
        }).method_46434(x, y, CONTROL_WIDTH, CONTROL_HEIGHT).method_46431());

        this.method_37063(new SpeedSlider(x, y + GAP, CONTROL_WIDTH, CONTROL_HEIGHT));
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> this.method_25419())
                .method_46434(x, y + GAP * 3, CONTROL_WIDTH, CONTROL_HEIGHT)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 18, 0xFFFFFF);
        // Widgets are drawn after the backdrop and title, so they appear on top.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25419() {
        // Slider and toggle changes reach the config immediately, but they are only written out
        // here.
        FastClimbingConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    private static class_2561 enabledText() {
        return class_2561.method_43469(
                "fastclimbing.config.enabled",
                class_2561.method_43471(FastClimbingConfig.enabled() ? "options.on" : "options.off")
        );
    }

    private static final class SpeedSlider extends class_357 {
        private SpeedSlider(int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43473(), toSliderValue(FastClimbingConfig.speedModifier()));
            // Sets the label at construction so it shows the speed before any drag.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43469(
                    "fastclimbing.config.speed",
                    FastClimbingConfig.formatSpeed(currentSpeed())
            ));
        }

        @Override
        protected void method_25344() {
            // Uses the same rounding as the label, so the stored speed matches what is displayed.
            FastClimbingConfig.setSpeedModifier(currentSpeed());
        }

        // Maps the slider position onto 0..95, rounded to steps of 0.5
        private double currentSpeed() {
            double raw = FastClimbingConfig.MIN_SPEED_MODIFIER
                    + this.field_22753 * (FastClimbingConfig.MAX_SPEED_MODIFIER - FastClimbingConfig.MIN_SPEED_MODIFIER);
            // Doubling, rounding and halving snaps to halves, so 12.3 becomes 24.6, then 25, then
            // 12.5.
            return Math.round(raw * 2.0) / 2.0;
        }

        private static double toSliderValue(double speed) {
            double clamped = FastClimbingConfig.clampSpeed(speed);
            // Inverse of the linear map in currentSpeed: MIN gives 0, MAX gives 1, and the
            // midpoint gives 0.5.
            return (clamped - FastClimbingConfig.MIN_SPEED_MODIFIER)
                    / (FastClimbingConfig.MAX_SPEED_MODIFIER - FastClimbingConfig.MIN_SPEED_MODIFIER);
        }
    }
}
