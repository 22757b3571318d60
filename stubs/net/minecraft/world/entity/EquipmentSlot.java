// Stand-in for Minecraft's EquipmentSlot (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
