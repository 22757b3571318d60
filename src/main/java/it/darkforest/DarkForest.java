/*
 * Connects the mod's registers and event handlers to the two NeoForge buses. The constructor hands
 * each deferred register to the mod bus so its entries are created during registration. It then
 * attaches static handlers either to the mod bus, for lifecycle and registration events, or to the
 * game bus, for in-game events. The common config is registered here, before commonSetup reads it.
 * commonSetup then queues block flammability, flower-pot plants and, if enabled, the TerraBlender
 * region onto the main thread, while cartelli lets vanilla sign block entities accept the mod's
 * signs.
 */
package it.darkforest;

import com.mojang.logging.LogUtils;

import it.darkforest.block.CespuglioFiori;
import it.darkforest.command.ModCommands;
import it.darkforest.datagen.ModDataGen;
import it.darkforest.entity.Creature;
import it.darkforest.entity.Dialoghi;
import it.darkforest.entity.FiereVinte;
import it.darkforest.item.BussolaFiere;
import it.darkforest.item.CoronaLeone;
import it.darkforest.item.PellicciaLupa;
import it.darkforest.item.PomoTentazione;
import it.darkforest.registry.Legno;
import it.darkforest.registry.ModArmature;
import it.darkforest.registry.ModAttachments;
import it.darkforest.registry.ModBlockEntities;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModComponenti;
import it.darkforest.registry.ModCreativeTabs;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModFeatures;
import it.darkforest.registry.ModItems;
import it.darkforest.registry.ModSounds;
import it.darkforest.registry.ModStrutture;
import it.darkforest.worldgen.Colli;
import it.darkforest.worldgen.RegioneSelva;
import it.darkforest.worldgen.TerrenoSelva;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.slf4j.Logger;

import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;

@Mod(DarkForest.MODID)
@SuppressWarnings("deprecation")
public class DarkForest {
    /**
     * Namespace for every registry name, the TerraBlender region id and the surface-rule key; it
     * differs from the package name, so anything looked up by id must use this value.
     */
    public static final String MODID = "lostway";
    public static final Logger LOGGER = LogUtils.getLogger();

    @SuppressWarnings("removal")
    public DarkForest(IEventBus modEventBus, ModContainer modContainer) {
        // Deferred registers only add entries if they are attached to the mod bus here, in the
        // constructor, before the bus fires its registration events.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModFeatures.FEATURES.register(modEventBus);

        ModEntities.ENTITIES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModArmature.MATERIALI.register(modEventBus);
        ModStrutture.TIPI.register(modEventBus);
        ModStrutture.PEZZI.register(modEventBus);
        // addListener works out the event type from each method reference's parameter, so the same
        // call serves both buses.
        modEventBus.addListener(Creature::attributi);
        modEventBus.addListener(Creature::comparsa);

        // Configurazione comune.
        modContainer.registerConfig(ModConfig.Type.COMMON, DarkForestConfig.SPEC);

        // Cose da fare una volta sola, all'avvio.
        modEventBus.addListener(this::commonSetup);
        // I nostri cartelli entrano nei tipi di tile entity dei cartelli.
        modEventBus.addListener(DarkForest::cartelli);

        // Generatore dati.
        modEventBus.addListener(ModDataGen::gather);

        // Eventi di blocchi e oggetti.
        NeoForge.EVENT_BUS.addListener(CespuglioFiori::farinaDOssa);
        // Handlers on the game bus run during play, while those on the mod bus run only during
        // loading.
        NeoForge.EVENT_BUS.addListener(PomoTentazione::dopo);
        NeoForge.EVENT_BUS.addListener(CoronaLeone::fierezza);
        NeoForge.EVENT_BUS.addListener(CoronaLeone::superbia);
        NeoForge.EVENT_BUS.addListener(PellicciaLupa::bersaglio);
        NeoForge.EVENT_BUS.addListener(BussolaFiere::uscita);
        // I comandi.
        NeoForge.EVENT_BUS.addListener(ModCommands::register);
        // Il colle: rete e tick.
        modEventBus.addListener(Colli::rete);
        // The colle handlers are split: the network part goes on the mod bus and the tick part on
        // the game bus.
        NeoForge.EVENT_BUS.addListener(Colli::tick);

        // Dati attaccati alle entità.
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);

        // Le fiere vinte: colpi, morte, fuga, rete e ingresso.
        NeoForge.EVENT_BUS.addListener(FiereVinte::colpo);
        NeoForge.EVENT_BUS.addListener(FiereVinte::morte);
        NeoForge.EVENT_BUS.addListener(FiereVinte::fuga);
        // Like Colli, FiereVinte registers its network part on the mod bus and all its gameplay
        // handlers on the game bus.
        modEventBus.addListener(FiereVinte::rete);
        NeoForge.EVENT_BUS.addListener(FiereVinte::ingresso);

        // Componenti degli oggetti e tipi di tile entity.
        ModComponenti.COMPONENTI.register(modEventBus);
        // Block entity types are registered here, while the block lists they use are filled in by
        // cartelli through a separate event.
        ModBlockEntities.TIPI.register(modEventBus);

        // I dialoghi: rete e ricarica dei dati.
        modEventBus.addListener(Dialoghi::rete);
        // The dialogue data reload is hooked on the game bus, separate from its network
        // registration on the mod bus.
        NeoForge.EVENT_BUS.addListener(Dialoghi::ricarica);

        NeoForge.EVENT_BUS.addListener(PellicciaLupa::seminare);
    }

    /**
     * Common setup can run in parallel with other mods, so every change to shared vanilla state
     * (fire odds, flower-pot map, TerraBlender regions) is passed through enqueueWork to run on
     * the main thread.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(DarkForest::fuoco);
        // I cespugli si possono mettere nel vaso da fiori.
        event.enqueueWork(() -> ModBlocks.CESPUGLI.forEach(c -> ((FlowerPotBlock) Blocks.FLOWER_POT)
                .addPlant(c.blocco().getId(), c.vaso())));

        // The config is read once at setup, so turning generation off or changing the weight needs
        // a restart; chunks already generated keep their biomes.
        if (DarkForestConfig.GENERA_NEL_MONDO.get()) {
            // The weight is read outside the queued lambda, so the logged value and the registered
            // value are the same.
            int peso = DarkForestConfig.PESO_REGIONE.get();
            // La regione della selva in TerraBlender e le sue regole di superficie.
            event.enqueueWork(() -> {
                // With the default weight of 3, the region is weighted 3 against 10 for each
                // vanilla region.
                Regions.register(new RegioneSelva(
                        ResourceLocation.fromNamespaceAndPath(DarkForest.MODID, "overworld"), peso));
                SurfaceRuleManager.addSurfaceRules(SurfaceRuleManager.RuleCategory.OVERWORLD,
                        DarkForest.MODID, TerrenoSelva.regole());
            });
            // This line logs immediately, before the queued registration has actually run.
            LOGGER.info("Darkforest: la selva si genera nel mondo (peso della regione {})", peso);
        }
    }

    // Ogni cartello (a terra e a muro) entra nella tile entity dei cartelli, lo stesso per quelli appesi.
    private static void cartelli(BlockEntityTypeAddBlocksEvent event) {
        // Without modify, the vanilla sign and hanging sign block entity types would not accept
        // these blocks, so the placed signs would get no block entity to hold their text.
        for (Legno l : ModBlocks.legni()) {
            event.modify(BlockEntityType.SIGN, l.cartello.get(), l.cartelloMuro.get());
            event.modify(BlockEntityType.HANGING_SIGN, l.cartelloAppeso.get(), l.cartelloAppesoMuro.get());
        }
    }

    // Infiammabilità dei nostri blocchi: 5/5 i tronchi, 5/20 il legno lavorato, 30/60 le foglie,
    // poi piante, fili e muschi.
    @SuppressWarnings("deprecation")
    private static void fuoco() {
        // setFlammable takes the odds of catching fire and then the odds of burning away; 5/5,
        // 5/20 and 30/60 are the values vanilla uses for logs, planks and leaves.
        FireBlock fuoco = (FireBlock) Blocks.FIRE;
        for (Legno l : ModBlocks.legni()) {
            // tronchi() gives every pillar variant of the wood, so all of them share the low log
            // odds.
            for (DeferredBlock<RotatedPillarBlock> tronco : l.tronchi()) {
                fuoco.setFlammable(tronco.get(), 5, 5);
            }
            // The five processed wood blocks are grouped in an array so that each one gets the
            // plank-like 5/20.
            for (Block legno : new Block[] {l.assi.get(), l.scale.get(), l.lastra.get(),
                    l.staccionata.get(), l.cancello.get()}) {
                fuoco.setFlammable(legno, 5, 20);
            }
            fuoco.setFlammable(l.foglie.get(), 30, 60);
        }
        fuoco.setFlammable(ModBlocks.WILLOW_STRANDS.get(), 15, 60);
        fuoco.setFlammable(ModBlocks.RUSHES.get(), 60, 100);
        fuoco.setFlammable(ModBlocks.CATTAILS.get(), 60, 100);
        fuoco.setFlammable(ModBlocks.GOLDEN_GRASS.get(), 60, 100);
        fuoco.setFlammable(ModBlocks.TALL_GOLDEN_GRASS.get(), 60, 100);
        fuoco.setFlammable(ModBlocks.BLACKBERRY_BUSH.get(), 60, 100);
        fuoco.setFlammable(ModBlocks.BRAMBLE_BUSH.get(), 60, 100);
        // The vines and strands catch fire slowly (15) but burn away quickly.
        fuoco.setFlammable(ModBlocks.BRAMBLE_VINES.get(), 15, 100);
        fuoco.setFlammable(ModBlocks.WILLOW_STRANDS_PLANT.get(), 15, 60);
        fuoco.setFlammable(ModBlocks.GLOOM_MOSS.get(), 5, 100);
        fuoco.setFlammable(ModBlocks.GLOOM_MOSS_CARPET.get(), 5, 100);
        fuoco.setFlammable(ModBlocks.LEAF_LITTER.get(), 30, 60);
        fuoco.setFlammable(ModBlocks.SHADOW_FERN.get(), 60, 100);
        fuoco.setFlammable(ModBlocks.TALL_SHADOW_FERN.get(), 60, 100);
        fuoco.setFlammable(ModBlocks.WOOD_CLOVER.get(), 60, 100);
        // Every bush registered in CESPUGLI burns as readily as the grasses, at 60/100.
        ModBlocks.CESPUGLI.forEach(c -> fuoco.setFlammable(c.blocco().get(), 60, 100));
    }
}
