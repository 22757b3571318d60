// Stand-in for Minecraft's Boat (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.vehicle;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Boat extends Entity {
    /**
     * Null until setVariant is called, whereas a new boat in Minecraft is oak.
     */
    private Type variant;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public Boat(Level level, double x, double y, double z) {
        this(EntityType.BOAT, level);
        setPos(x, y, z);
    }

    public void setVariant(Type variant) {
        this.variant = variant;
    }

    public Type getVariant() {
        return variant;
    }

    /**
     * Minecraft keeps the boat's type in synced entity data; here nothing is defined, so the
     * variant is a plain field that the other side never sees.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Minecraft saves the type here and reads it back; this stub saves nothing, so the variant is
     * lost on reload.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    // A class, not an enum, so that the loader's enum extension can add the types the mod declares.
    public static final class Type {
        private static final java.util.List<Type> VALUES = new java.util.ArrayList<>();
        private final Supplier<Block> planks;
        private final String name;
        private final Supplier<Item> boatItem, chestBoatItem, stickItem;
        private final boolean raft;

        public Type(Supplier<Block> planks, String name, Supplier<Item> boatItem, Supplier<Item> chestBoatItem, Supplier<Item> stickItem, boolean raft) {
            this.planks = planks;
            this.name = name;
            this.boatItem = boatItem;
            this.chestBoatItem = chestBoatItem;
            this.stickItem = stickItem;
            this.raft = raft;
            VALUES.add(this);
        }

        public static Type[] values() {
            return VALUES.toArray(Type[]::new);
        }

        public String getName() {
            return this.name;
        }

        public Block getPlanks() {
            return this.planks.get();
        }
    }
}
