/*
 * Registers three armour materials in the "lostway" namespace through one DeferredRegister, whose
 * suppliers build each material lazily. All three share the same defence table, toughness 1.0 and
 * zero knockback resistance. They differ in enchantability, equip sound, repair item and texture
 * layer id.
 */
package it.darkforest.registry;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * I materiali delle armature: stessa difesa per tutti, cambiano incantabilità,
 * suono e materiale di riparazione.
 */
public class ModArmature {
    /**
     * Entries are created only once this register is attached and its registry event fires.
     */
    public static final DeferredRegister<ArmorMaterial> MATERIALI =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "lostway");

    /**
     * Defence per slot: boots 2, leggings 5, chestplate 6, helmet 2, body 5; the EnumMap copies
     * the Map.of table. Enchantability is 25, leather repairs it, and its texture layer id is
     * "lostway:lonza". The two trailing numbers are toughness 1.0 and knockback resistance 0.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> LONZA = MATERIALI.register("lonza",
            () -> new ArmorMaterial(
                    new EnumMap<>(Map.of(ArmorItem.Type.BOOTS, 2, ArmorItem.Type.LEGGINGS, 5,
                            ArmorItem.Type.CHESTPLATE, 6, ArmorItem.Type.HELMET, 2,
                            ArmorItem.Type.BODY, 5)),
                    25,
                    SoundEvents.ARMOR_EQUIP_LEATHER,
                    () -> Ingredient.of(Items.LEATHER),
                    List.of(new ArmorMaterial.Layer(
                            ResourceLocation.fromNamespaceAndPath("lostway", "lonza"))),
                    1.0F, 0.0F));

    /**
     * Same defence and enchantability 25 as LONZA, but it uses the gold equip sound and gold
     * ingots for repair.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> LEONE = MATERIALI.register("lion",
            () -> new ArmorMaterial(
                    new EnumMap<>(Map.of(ArmorItem.Type.BOOTS, 2, ArmorItem.Type.LEGGINGS, 5,
                            ArmorItem.Type.CHESTPLATE, 6, ArmorItem.Type.HELMET, 2,
                            ArmorItem.Type.BODY, 5)),
                    25,
                    SoundEvents.ARMOR_EQUIP_GOLD,
                    () -> Ingredient.of(Items.GOLD_INGOT),
                    List.of(new ArmorMaterial.Layer(
                            ResourceLocation.fromNamespaceAndPath("lostway", "lion"))),
                    1.0F, 0.0F));

    /**
     * Lowest enchantability of the three at 15; otherwise a leather material like LONZA, with its
     * own layer id.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> LUPA = MATERIALI.register("she_wolf",
            () -> new ArmorMaterial(
                    new EnumMap<>(Map.of(ArmorItem.Type.BOOTS, 2, ArmorItem.Type.LEGGINGS, 5,
                            ArmorItem.Type.CHESTPLATE, 6, ArmorItem.Type.HELMET, 2,
                            ArmorItem.Type.BODY, 5)),
                    15,
                    SoundEvents.ARMOR_EQUIP_LEATHER,
                    () -> Ingredient.of(Items.LEATHER),
                    List.of(new ArmorMaterial.Layer(
                            ResourceLocation.fromNamespaceAndPath("lostway", "she_wolf"))),
                    1.0F, 0.0F));
}
