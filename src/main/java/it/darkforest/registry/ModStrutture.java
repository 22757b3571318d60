/*
 * Registers the structure types and piece types for the three dens and the sunlit hill, and builds
 * resource keys naming their structures and structure sets. Each site uses one path for its type,
 * piece, structure and set. These live in four different registries, so the shared name does not
 * clash. The hill also has a second piece type, for the house, with no type or keys of its own.
 */
package it.darkforest.registry;

import it.darkforest.worldgen.CasaVirgilio;
import it.darkforest.worldgen.Colle;
import it.darkforest.worldgen.TanaLeone;
import it.darkforest.worldgen.TanaLonza;
import it.darkforest.worldgen.TanaLupa;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

// Da codice si registrano solo i tipi di struttura e i pezzi; strutture e
// insiemi sono referenziati tramite chiavi.
public class ModStrutture {

    /**
     * In each TIPI.register call below, the outer lambda is the register's supplier and the inner
     * one implements StructureType, whose single method returns the codec that reads the
     * structure's data.
     */
    public static final DeferredRegister<StructureType<?>> TIPI =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "lostway");

    /**
     * Piece types let saved structure pieces be rebuilt from their NBT when chunks load.
     */
    public static final DeferredRegister<StructurePieceType> PEZZI =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "lostway");

    // ── Tana della Lonza ──
    public static final DeferredHolder<StructureType<?>, StructureType<TanaLonza>> TANA_LONZA =
            TIPI.register("lonza_den", () -> () -> TanaLonza.CODEC);

    /**
     * The cast makes the constructor reference implement ContextlessType, whose context-taking
     * load delegates to one that receives only the saved CompoundTag. Pezzo therefore needs a
     * constructor taking a single CompoundTag.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> PEZZO_TANA_LONZA =
            PEZZI.register("lonza_den", () ->
                    (StructurePieceType.ContextlessType) TanaLonza.Pezzo::new);

    /**
     * Creating a key registers and checks nothing. It only names lostway:lonza_den in the
     * structure registry, and a missing data entry shows up only when the key is looked up.
     */
    public static final ResourceKey<Structure> STRUTTURA_TANA_LONZA = ResourceKey.create(
            Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("lostway", "lonza_den"));

    /**
     * This key names the structure set, the data entry that pairs the structure with its placement
     * rules.
     */
    public static final ResourceKey<StructureSet> INSIEME_TANA_LONZA = ResourceKey.create(
            Registries.STRUCTURE_SET,
            ResourceLocation.fromNamespaceAndPath("lostway", "lonza_den"));

    // ── Tana del Leone ──
    public static final DeferredHolder<StructureType<?>, StructureType<TanaLeone>> TANA_LEONE =
            TIPI.register("lion_den", () -> () -> TanaLeone.CODEC);

    public static final DeferredHolder<StructurePieceType, StructurePieceType> PEZZO_TANA_LEONE =
            PEZZI.register("lion_den", () ->
                    (StructurePieceType.ContextlessType) TanaLeone.Pezzo::new);

    public static final ResourceKey<Structure> STRUTTURA_TANA_LEONE = ResourceKey.create(
            Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("lostway", "lion_den"));

    public static final ResourceKey<StructureSet> INSIEME_TANA_LEONE = ResourceKey.create(
            Registries.STRUCTURE_SET,
            ResourceLocation.fromNamespaceAndPath("lostway", "lion_den"));

    // ── Tana della Lupa ──
    public static final DeferredHolder<StructureType<?>, StructureType<TanaLupa>> TANA_LUPA =
            TIPI.register("she_wolf_den", () -> () -> TanaLupa.CODEC);

    public static final DeferredHolder<StructurePieceType, StructurePieceType> PEZZO_TANA_LUPA =
            PEZZI.register("she_wolf_den", () ->
                    (StructurePieceType.ContextlessType) TanaLupa.Pezzo::new);

    public static final ResourceKey<Structure> STRUTTURA_TANA_LUPA = ResourceKey.create(
            Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("lostway", "she_wolf_den"));

    public static final ResourceKey<StructureSet> INSIEME_TANA_LUPA = ResourceKey.create(
            Registries.STRUCTURE_SET,
            ResourceLocation.fromNamespaceAndPath("lostway", "she_wolf_den"));

    // ── Colle Soleggiato ──
    public static final DeferredHolder<StructureType<?>, StructureType<Colle>> COLLE =
            TIPI.register("sunlit_hill", () -> () -> Colle.CODEC);

    public static final DeferredHolder<StructurePieceType, StructurePieceType> PEZZO_COLLE =
            PEZZI.register("sunlit_hill", () ->
                    (StructurePieceType.ContextlessType) Colle.Pezzo::new);

    /**
     * CasaVirgilio's own constructor serves as the loader, in the same way each Pezzo does.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> PEZZO_CASA =
            PEZZI.register("virgil_house", () ->
                    (StructurePieceType.ContextlessType) CasaVirgilio::new);

    public static final ResourceKey<Structure> STRUTTURA_COLLE = ResourceKey.create(
            Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("lostway", "sunlit_hill"));

    public static final ResourceKey<StructureSet> INSIEME_COLLE = ResourceKey.create(
            Registries.STRUCTURE_SET,
            ResourceLocation.fromNamespaceAndPath("lostway", "sunlit_hill"));
}
