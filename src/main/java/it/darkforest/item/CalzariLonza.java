/*
 * Boots that draw their texture from Maculato whatever the slot or layer, and that add a
 * movement-speed boost and extra safe fall distance, both active in the feet slot, on top of the
 * material's usual armor modifiers.
 */
package it.darkforest.item;

import it.darkforest.client.Maculato;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * I calzari della lonza: stivali che aggiungono velocita di movimento e
 * qualche blocco di caduta senza danno.
 */
public class CalzariLonza extends ArmorItem
{
    /**
     * Fixed ids for the two modifiers; an attribute keeps one modifier per id, so these must
     * differ from other modifiers' ids or one would replace the other.
     */
    private static final ResourceLocation VELOCITA =
            ResourceLocation.fromNamespaceAndPath("lostway", "lonza_boots_speed");
    private static final ResourceLocation CADUTA =
            ResourceLocation.fromNamespaceAndPath("lostway", "lonza_boots_fall");

    public CalzariLonza(Holder<ArmorMaterial> materiale, Item.Properties proprieta)
    {
        super(materiale, Type.BOOTS, proprieta);
    }

    @Override
    public ResourceLocation getArmorTexture(ItemStack stack, Entity entita,
                                            EquipmentSlot slot,
                                            ArmorMaterial.Layer strato, boolean interno)
    {
        return Maculato.armatura();
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers()
    {
        ItemAttributeModifiers.Builder b = ItemAttributeModifiers.builder();
        // Copies the material's own modifiers first, so the two below are additions rather than a
        // replacement.
        super.getDefaultAttributeModifiers().modifiers()
                .forEach(e -> b.add(e.attribute(), e.modifier(), e.slot()));
        // ADD_MULTIPLIED_BASE adds 10% of the base value: a base speed of 0.1 gains 0.01.
        b.add(Attributes.MOVEMENT_SPEED,
                new AttributeModifier(VELOCITA, 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                EquipmentSlotGroup.FEET);
        // ADD_VALUE adds a flat 3 blocks to the safe fall distance before fall damage begins.
        b.add(Attributes.SAFE_FALL_DISTANCE,
                new AttributeModifier(CADUTA, 3.0, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.FEET);
        return b.build();
    }
}
