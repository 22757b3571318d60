// Stand-in for Minecraft's SyncedDataHolder (see README): only what the mod uses, not the real code.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
