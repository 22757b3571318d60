// Stand-in for NeoForge's AttachmentHolder (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> t = type.get();
        return (T) attachments.computeIfAbsent(t, k -> t.defaultValueSupplier.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return (T) attachments.put(type.get(), data);
    }

    public boolean hasData(Supplier<? extends AttachmentType<?>> type) {
        return attachments.containsKey(type.get());
    }

    // The attachments whose type has a codec, by the type's registry id; null when there are none.
    @Nullable
    public final CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            ResourceLocation id = types().getKey(type);
            if (type.codec != null && id != null) tag.put(id.toString(), encode(type, value));
        });
        return tag.getAllKeys().isEmpty() ? null : tag;
    }

    public final void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = types().get(ResourceLocation.parse(key));
            if (type != null && type.codec != null) type.codec.parse(NbtOps.INSTANCE, tag.get(key)).result().ifPresent(v -> attachments.put(type, v));
        }
    }

    // Copies the serializable attachments to another holder (on death only those whose type says copyOnDeath).
    public final void copyAttachmentsTo(AttachmentHolder to, boolean isDeath) {
        // NeoForge copies through each type's copy handler, but this stub round-trips each value
        // through NBT with its codec, so types without a codec are not copied.
        attachments.forEach((type, value) -> {
            if (type.codec != null && (!isDeath || type.copyOnDeath))
                type.codec.parse(NbtOps.INSTANCE, encode(type, value)).result().ifPresent(v -> to.attachments.put(type, v));
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(AttachmentType<T> type, Object value) {
        return type.codec.encodeStart(NbtOps.INSTANCE, (T) value).getOrThrow();
    }

    @SuppressWarnings("unchecked")
    private static Registry<AttachmentType<?>> types() {
        return (Registry<AttachmentType<?>>) BuiltInRegistries.REGISTRY.get(NeoForgeRegistries.Keys.ATTACHMENT_TYPES.location());
    }
}
