// Stand-in for Minecraft's Player (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    private float exhaustion;
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    @Override
    public Component getName() {
        return Component.literal(this.name);
    }

    // NeoForge's player tick event after the player's own tick, on both sides.
    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        this.inventory.tick();
    }

    // The person moves the player; the stand-in host runs no walking physics for it.
    @Override
    public void travel(Vec3 input) {
    }

    // A dead player stays in the level (the game respawns it as a new player).
    @Override
    protected void tickDeath() {
        this.deathTime++;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Minecraft's player also scales damage from difficulty-scaled sources by the world's
        // difficulty here; this stub passes the amount on unchanged.
        if (this.abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        return super.hurt(source, amount);
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    /**
     * Reads the instabuild ability in this stub, whereas Minecraft decides this from the player's
     * game mode.
     */
    public boolean isCreative() {
        return this.abilities.instabuild;
    }

    public void causeFoodExhaustion(float exhaustion) {
        if (!this.abilities.invulnerable) this.exhaustion += exhaustion;
    }

    public void awardStat(Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(Stat<?> stat, int amount) {
        this.stats.merge(stat, amount, Integer::sum);
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return this.lastDeathLocation;
    }

    public void setLastDeathLocation(Optional<GlobalPos> pos) {
        this.lastDeathLocation = pos;
    }

    // The last message shown to the player, in chat or on the action bar.
    @Nullable
    public Component message;

    public void displayClientMessage(Component message, boolean actionBar) {
        this.message = message;
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Unlike Minecraft, the dropped item gets no throw velocity and no pickup delay, so it can
        // be picked up again at once.
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.inventory.getItem(index(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.inventory.setItem(index(slot), stack);
    }

    private int index(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.selected;
            case OFFHAND -> Inventory.SLOT_OFFHAND;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }
}
