// Stand-in for Minecraft's InteractionHand (see README): only what the mod uses, not the real code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
