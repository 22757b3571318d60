// Stand-in for Minecraft's AnimationState (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public class AnimationState {
    private static final long STOPPED = Long.MAX_VALUE;
    private long lastTime = STOPPED;
    private long accumulatedTime;

    public void start(int tickCount) {
        this.lastTime = tickCount * 50L;
        this.accumulatedTime = 0L;
    }

    public void stop() {
        this.lastTime = STOPPED;
    }

    public void animateWhen(boolean condition, int tickCount) {
        if (!condition) stop();
        else if (!isStarted()) start(tickCount);
    }

    public void updateTime(float ageInTicks, float speed) {
        if (!isStarted()) return;
        long now = (long) Math.floor(ageInTicks * 50.0f);
        this.accumulatedTime += (long) ((now - this.lastTime) * speed);
        this.lastTime = now;
    }

    public long getAccumulatedTime() {
        return this.accumulatedTime;
    }

    public boolean isStarted() {
        return this.lastTime != STOPPED;
    }
}
