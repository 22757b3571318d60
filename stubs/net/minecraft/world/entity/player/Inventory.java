// Stand-in for Minecraft's Inventory (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private static final int MAIN_SIZE = 36;
    public final Player player;
    public int selected;
    private final List<ItemStack> slots = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));

    public Inventory(Player player) {
        this.player = player;
    }

    public static int getSelectionSize() {
        return 9;
    }

    public int getContainerSize() {
        return this.slots.size();
    }

    public ItemStack getItem(int slot) {
        return this.slots.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        this.slots.set(slot, stack);
    }

    /**
     * Unlike Minecraft, which tops up matching stacks first, this puts the whole stack in the
     * selected slot if it is empty, else in the first empty of slots 0 to 35.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int slot = this.selected;
        if (!getItem(slot).isEmpty()) {
            for (slot = 0; slot < MAIN_SIZE && !getItem(slot).isEmpty(); slot++);
            if (slot == MAIN_SIZE) return false;
        }
        setItem(slot, stack.copy());
        stack.setCount(0);
        return true;
    }

    // Each stack's inventory tick, as the player's tick runs it.
    public void tick() {
        for (int i = 0; i < this.slots.size(); i++) this.slots.get(i).inventoryTick(this.player.level(), this.player, i, this.selected == i);
    }

    public boolean hasAnyMatching(Predicate<ItemStack> predicate) {
        for (ItemStack stack : this.slots) if (!stack.isEmpty() && predicate.test(stack)) return true;
        return false;
    }
}
