// Stand-in for Minecraft's AgeableMob (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData) {
        if (groupData == null) groupData = new AgeableMobGroupData(true);
        AgeableMobGroupData data = (AgeableMobGroupData) groupData;
        // Draws from the mob's own random and has no separate should-spawn-baby flag; the game
        // uses the level's random and checks that flag.
        if (data.getGroupSize() > 0 && this.random.nextFloat() <= data.getBabySpawnChance()) setAge(-24000);
        data.increaseGroupSizeByOne();
        return super.finalizeSpawn(level, difficulty, spawnType, groupData);
    }

    // The age runs toward 0 each tick: babies grow up, parents may breed again.
    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide && isAlive()) setAge(this.age < 0 ? this.age + 1 : this.age > 0 ? this.age - 1 : 0);
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        // Only stores the age; the game's setAge also updates the synced baby flag and calls
        // ageBoundaryReached when the age crosses zero.
        this.age = age;
    }

    @Override
    public boolean isBaby() {
        return this.age < 0;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", this.age);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setAge(tag.getInt("Age"));
    }

    public static class AgeableMobGroupData implements SpawnGroupData {
        private int groupSize;
        private final float babySpawnChance;

        public AgeableMobGroupData(float babySpawnChance) {
            this.babySpawnChance = babySpawnChance;
        }

        public AgeableMobGroupData(boolean shouldSpawnBaby) {
            this(shouldSpawnBaby ? 0.05f : 0.0f);
        }

        public int getGroupSize() {
            return this.groupSize;
        }

        public void increaseGroupSizeByOne() {
            this.groupSize++;
        }

        public float getBabySpawnChance() {
            return this.babySpawnChance;
        }
    }
}
