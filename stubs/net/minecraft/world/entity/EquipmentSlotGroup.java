// Stand-in for Minecraft's EquipmentSlotGroup (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    FEET(EquipmentSlot.FEET), LEGS(EquipmentSlot.LEGS), CHEST(EquipmentSlot.CHEST), HEAD(EquipmentSlot.HEAD);

    private final EquipmentSlot slot;

    EquipmentSlotGroup(EquipmentSlot slot) {
        this.slot = slot;
    }

    public boolean test(EquipmentSlot slot) {
        return this.slot == slot;
    }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        for (EquipmentSlotGroup group : values()) if (group.slot == slot) return group;
        throw new IllegalArgumentException("No group for " + slot);
    }
}
