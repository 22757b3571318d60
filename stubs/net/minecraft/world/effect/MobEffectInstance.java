// Stand-in for Minecraft's MobEffectInstance (see README): only what the mod uses, not the real code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
    }

    // The game's merge of the same effect given again: a higher amplifier wins, or a longer time at the same one.
    public boolean update(MobEffectInstance other) {
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            return true;
        }
        if (other.amplifier == this.amplifier && (isInfiniteDuration() ? false : other.isInfiniteDuration() || other.duration > this.duration)) {
            this.duration = other.duration;
            return true;
        }
        return false;
    }

    public boolean isInfiniteDuration() {
        return this.duration == -1;
    }

    public boolean endsWithin(int ticks) {
        return !isInfiniteDuration() && this.duration <= ticks;
    }

    // One tick of the effect: its time runs down; false once it is over.
    public boolean tick(net.minecraft.world.entity.LivingEntity entity) {
        if (!isInfiniteDuration() && this.duration > 0) this.duration--;
        return isInfiniteDuration() || this.duration > 0;
    }

    public Holder<MobEffect> getEffect() {
        return this.effect;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getAmplifier() {
        return this.amplifier;
    }
}
