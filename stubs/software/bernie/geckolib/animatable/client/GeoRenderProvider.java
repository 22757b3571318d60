// Stand-in for GeckoLib's GeoRenderProvider (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animatable.client;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface GeoRenderProvider {
    java.util.Map<net.minecraft.world.item.Item, GeoRenderProvider> PROVIDERS = new java.util.HashMap<>();

    // The provider a GeoItem hands over in createGeoRenderer, asked for once per item.
    static GeoRenderProvider of(ItemStack stack) {
        return PROVIDERS.computeIfAbsent(stack.getItem(), item -> {
            GeoRenderProvider[] found = {new GeoRenderProvider() {}};
            if (item instanceof software.bernie.geckolib.animatable.GeoItem geo) geo.createGeoRenderer(p -> found[0] = p);
            return found[0];
        });
    }

    default <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(@Nullable T livingEntity, ItemStack itemStack,
            @Nullable EquipmentSlot equipmentSlot, @Nullable HumanoidModel<T> original) {
        return null;
    }
}
