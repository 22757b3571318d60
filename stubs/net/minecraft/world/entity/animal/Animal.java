// Stand-in for Minecraft's Animal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public abstract boolean isFood(ItemStack stack);

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Feeding a baby falls through to the parent class here, while the game uses the food to
        // speed the baby's growth.
        if (!isFood(stack) || isBaby() || isInLove()) return super.mobInteract(player, hand);
        if (!player.isCreative()) stack.shrink(1);
        setInLove(player);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) this.inLove = 0;
        if (this.inLove > 0) this.inLove--;
    }

    public boolean isInLove() {
        return this.inLove > 0;
    }

    /**
     * The player is ignored here, while the game records them as the love cause and shows hearts.
     */
    public void setInLove(@Nullable Player player) {
        this.inLove = 600;
    }

    // The parents' young, born a baby at this parent's place; both parents wait 6000 ticks to breed again.
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child == null) return;
        child.setAge(-24000);
        child.moveTo(getX(), getY(), getZ(), 0.0f, 0.0f);
        setAge(6000);
        partner.setAge(6000);
        this.inLove = 0;
        partner.inLove = 0;
        level.addFreshEntity(child);
    }

    public boolean canMate(Animal other) {
        return other != this && other.getClass() == getClass() && isInLove() && other.isInLove();
    }
}
