/*
 * Supplies the arguments for three extra Boat.Type entries and finds those entries by name. Its
 * suppliers reach into ModBlocks for planks and ModItems for the boat items, whose factories in
 * turn call di.
 */
package it.darkforest.registry;

import java.util.function.Supplier;

import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;

/**
 * Tipi di barca dei legni del mod, aggiunti all'enum Boat.Type tramite
 * META-INF/enumextensions.json.
 */
public final class TipiBarca {

    private TipiBarca() {}

    public static final EnumProxy<Boat.Type> GLOOMWOOD =
            tipo("gloomwood");
    public static final EnumProxy<Boat.Type> MISTWILLOW =
            tipo("mistwillow");
    public static final EnumProxy<Boat.Type> GNARLWOOD =
            tipo("gnarlwood");

    /**
     * This scans Boat.Type.values() for the name lostway: plus legno. A wood without a matching
     * entry throws IllegalStateException rather than returning null.
     */
    public static Boat.Type di(String legno) {
        for (Boat.Type t : Boat.Type.values()) {
            if (t.getName().equals("lostway:" + legno)) return t;
        }
        throw new IllegalStateException("Manca il tipo di barca "
                + "lostway:" + legno
                + " (META-INF/enumextensions.json)");
    }

    private static EnumProxy<Boat.Type> tipo(String legno) {
        // I supplier leggono blocchi e item dai registri solo quando servono.
        Supplier<Block> assi = () -> ModBlocks.legno(legno).assi.get();
        Supplier<Item> barca = () -> ModItems.barca(legno).get();
        Supplier<Item> conBaule = () -> ModItems.barcaConBaule(legno).get();
        Supplier<Item> bastoni = () -> Items.STICK;
        // The arguments follow the constructor: planks, name, boat item, chest boat item, stick
        // item, and false so the type is not a raft. The name must equal the one di searches for.
        return new EnumProxy<>(Boat.Type.class, assi,
                "lostway:" + legno, barca, conBaule, bastoni,
                false);
    }
}
