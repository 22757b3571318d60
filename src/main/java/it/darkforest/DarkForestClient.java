/*
 * Client-only entry point: dist = Dist.CLIENT means FML builds it only on the physical client, so
 * renderers and screens never load on a dedicated server. The constructor puts per-frame and
 * per-tick visual handlers on the game bus and registration handlers on the mod bus. Work that
 * touches shared client state (compass properties, item colours setup, sign wood types) goes
 * through FMLClientSetupEvent.enqueueWork so it runs on the main thread. renderer, forme and
 * texture are the mod-bus registration handlers that supply entity and block entity renderers,
 * model layers and sprite source types.
 */
package it.darkforest;

import it.darkforest.client.AgoDivino;
import it.darkforest.client.AlbaDelColle;
import it.darkforest.client.AltareRenderer;
import it.darkforest.client.BollePalude;
import it.darkforest.client.CorvoRenderer;
import it.darkforest.client.CreatureRenderer;
import it.darkforest.client.Maculato;
import it.darkforest.client.NebbiaSelva;
import it.darkforest.client.OroSpriteSource;
import it.darkforest.client.RaggioDiSole;
import it.darkforest.client.RagnatelaSpriteSource;
import it.darkforest.client.SchermataDialogo;
import it.darkforest.client.ViaSmarrita;
import it.darkforest.client.fowlplay.CrowModel;
import it.darkforest.client.moanimals.BirdModel;
import it.darkforest.client.moanimals.BirdRenderer;
import it.darkforest.client.moanimals.ButterflyModel;
import it.darkforest.client.moanimals.ButterflyRenderer;
import it.darkforest.client.moanimals.DuckModel;
import it.darkforest.client.moanimals.DuckRenderer;
import it.darkforest.client.moanimals.SnailModel;
import it.darkforest.client.moanimals.SnailRenderer;
import it.darkforest.registry.ModBlockEntities;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterSpriteSourceTypesEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = DarkForest.MODID, dist = Dist.CLIENT)
@SuppressWarnings("deprecation")
public class DarkForestClient {
    /**
     * FML passes the mod event bus by parameter type; no ModContainer is needed here.
     */
    public DarkForestClient(IEventBus modEventBus) {
        // Nebbia, bolle e raggi di sole: eventi del gioco lato client.
        NeoForge.EVENT_BUS.addListener(NebbiaSelva::nebbia);
        NeoForge.EVENT_BUS.addListener(BollePalude::bolle);
        NeoForge.EVENT_BUS.addListener(RaggioDiSole::tick);
        NeoForge.EVENT_BUS.addListener(RaggioDiSole::disegna);
        // These private static handlers are reached only through these method references.
        modEventBus.addListener(DarkForestClient::texture);
        modEventBus.addListener(DarkForestClient::renderer);
        modEventBus.addListener(DarkForestClient::forme);
        // The lambda's explicit parameter type tells addListener which event to listen for; the
        // listener lets Maculato reload its data on resource reloads.
        modEventBus.addListener((RegisterClientReloadListenersEvent event) ->
                event.registerReloadListener(Maculato.RICARICA));

        // La via smarrita: tick, mappe e coordinate nascoste a F3.
        NeoForge.EVENT_BUS.addListener(ViaSmarrita::tick);
        NeoForge.EVENT_BUS.addListener(ViaSmarrita::mappe);
        NeoForge.EVENT_BUS.addListener(ViaSmarrita::coordinate);
        // Client setup runs off the main thread, so this work is queued to run there safely.
        modEventBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(ViaSmarrita::bussole));

        // L'alba del colle.
        NeoForge.EVENT_BUS.addListener(AlbaDelColle::tick);
        NeoForge.EVENT_BUS.addListener(AlbaDelColle::uscita);
        NeoForge.EVENT_BUS.addListener(AlbaDelColle::nebbia);
        NeoForge.EVENT_BUS.addListener(AlbaDelColle::disegna);
        // The effects for the colle's dawn are registered on the mod bus, while its tick and
        // drawing handlers run on the game bus.
        modEventBus.addListener(AlbaDelColle::effetti);

        NeoForge.EVENT_BUS.addListener(SchermataDialogo::arrivo);

        // L'ago divino.
        modEventBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(AgoDivino::registra));
        modEventBus.addListener(AgoDivino::colori);
        NeoForge.EVENT_BUS.addListener(AgoDivino::uscita);

        // I tipi di legno dei cartelli.
        modEventBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(
                () -> ModBlocks.legni().forEach(l -> Sheets.addWoodType(l.tipo))));
    }

    /**
     * Each provider is a factory that the game calls later with a renderer context; most entities
     * share CreatureRenderer factory methods, while the crow and the moanimals creatures use their
     * own renderer classes.
     */
    private static void renderer(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.DEER.get(), CreatureRenderer::cervo);
        event.registerEntityRenderer(ModEntities.OWL.get(), CreatureRenderer::gufo);
        event.registerEntityRenderer(ModEntities.CROW.get(), CorvoRenderer::new);
        event.registerEntityRenderer(ModEntities.WISP.get(), CreatureRenderer::fuocoFatuo);
        event.registerEntityRenderer(ModEntities.SHADE.get(), CreatureRenderer::ombra);
        event.registerEntityRenderer(ModEntities.BOAR.get(), CreatureRenderer::cinghiale);
        event.registerEntityRenderer(ModEntities.BRAMBLE_SPIDER.get(), CreatureRenderer::ragnoRovi);
        event.registerEntityRenderer(ModEntities.LONZA.get(), CreatureRenderer::lonza);
        event.registerEntityRenderer(ModEntities.LION.get(), CreatureRenderer::leone);
        event.registerEntityRenderer(ModEntities.SHE_WOLF.get(), CreatureRenderer::lupa);
        event.registerEntityRenderer(ModEntities.MIST_WOLF.get(), CreatureRenderer::lupoNebbia);
        event.registerEntityRenderer(ModEntities.BLIGHT_WOLF.get(), CreatureRenderer::lupoAppestato);
        event.registerEntityRenderer(ModEntities.VIRGIL.get(), CreatureRenderer::virgilio);

        // Gli animali coi modelli moanimals.
        event.registerEntityRenderer(ModEntities.BIRD.get(), BirdRenderer::new);
        event.registerEntityRenderer(ModEntities.BUTTERFLY.get(), ButterflyRenderer::new);
        event.registerEntityRenderer(ModEntities.DUCK.get(), DuckRenderer::new);
        event.registerEntityRenderer(ModEntities.SNAIL.get(), SnailRenderer::new);

        // Il disegnatore dell'altare.
        event.registerBlockEntityRenderer(ModBlockEntities.ALTARE.get(), AltareRenderer::new);
    }

    // Le forme dei modelli: corvo, uccello, farfalla, anatra e lumaca.
    private static void forme(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Renderers bake their models from these layer locations, so each model's location must
        // match the one its renderer asks for.
        event.registerLayerDefinition(CrowModel.MODEL_LAYER, CrowModel::createBodyLayer);
        event.registerLayerDefinition(BirdModel.LAYER_LOCATION, BirdModel::createBodyLayer);
        event.registerLayerDefinition(ButterflyModel.LAYER_LOCATION, ButterflyModel::createBodyLayer);
        event.registerLayerDefinition(DuckModel.LAYER_LOCATION, DuckModel::createBodyLayer);
        event.registerLayerDefinition(SnailModel.LAYER_LOCATION, SnailModel::createBodyLayer);
    }

    /**
     * Each id registered here becomes the type name that atlas definitions can use to call that
     * sprite source.
     */
    private static void texture(RegisterSpriteSourceTypesEvent event) {
        // Le nostre fonti delle texture: oro, ragnatela di rovi e macchie.
        event.register(ResourceLocation.fromNamespaceAndPath(DarkForest.MODID, "golden"), OroSpriteSource.TYPE);
        event.register(ResourceLocation.fromNamespaceAndPath(DarkForest.MODID, "bramble_web"), RagnatelaSpriteSource.TYPE);
        event.register(ResourceLocation.fromNamespaceAndPath(DarkForest.MODID, "spotted"), Maculato.TYPE);
    }
}
