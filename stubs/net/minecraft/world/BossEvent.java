// Stand-in for Minecraft's BossEvent (see README): only what the mod uses, not the real code.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected float progress = 1.0f;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component getName() {
        return this.name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return this.color;
    }

    public void setColor(BossBarColor color) {
        this.color = color;
    }

    /**
     * Only three of the game's seven colors exist here, so the ordinals differ.
     */
    public enum BossBarColor {
        RED, YELLOW, PURPLE
    }

    /**
     * Holds one of the game's five overlays.
     */
    public enum BossBarOverlay {
        NOTCHED_10
    }
}
