/*
 * Draws every lostway entity, the beast shrine's gems and the worn lion crown through their
 * registered renderers into fresh buffer sources, and checks render types, texture files, drawn
 * bones, scales and heights. Unlike the other client tests it starts the game with Avvio.avvia
 * once before all tests. Entities made by nuova stand in a row along z at x 7000 and are discarded
 * after each test. Shrine tests change which beasts are won by command, so they first take a
 * snapshot with vinte and restore it with ripristina in a finally block; the shrine's block entity
 * in gemme is created once and reused by every test.
 */
package it.darkforest.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import it.darkforest.Avvio;
import it.darkforest.block.AltareFiere;
import it.darkforest.entity.Cervo;
import it.darkforest.entity.Cinghiale;
import it.darkforest.entity.Corvo;
import it.darkforest.entity.FiereVinte;
import it.darkforest.entity.Lonza;
import it.darkforest.entity.Lupa;
import it.darkforest.entity.moanimals.Duck;
import it.darkforest.item.BussolaFiere;
import it.darkforest.registry.ModBlockEntities;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Launcher;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The creature renderers, the crow and moanimals models, the shrine's gems and the lion crown. */
class RenderersTest {
    private static final int X = 7000;
    /**
     * JUnit makes a new instance for each test method, so each test's list of entities starts
     * empty.
     */
    private final List<Entity> fatte = new ArrayList<>();

    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    @AfterEach
    void via() {
        fatte.forEach(Entity::discard);
    }

    @Test
    void everyCreatureTheShrineAndTheCrownAreDrawn() {
        for (EntityType<?> tipo : BuiltInRegistries.ENTITY_TYPE) {
            String id = BuiltInRegistries.ENTITY_TYPE.getKey(tipo).getPath();
            // Only the mod's own entity types are drawn.
            if (!BuiltInRegistries.ENTITY_TYPE.getKey(tipo).getNamespace().equals("lostway")) continue;
            Entity e = nuova(tipo);
            MultiBufferSource.BufferSource out = disegna(e, new PoseStack());
            String base = "lostway:textures/entity/" + id;
            // The first render type must be cutout without culling on the entity's own texture,
            // whose path starts with its registry path.
            assertTrue(texture(out).getFirst().startsWith("entity_cutout_no_cull " + base), id + " " + texture(out));
            spedite(out);
            // For renderers that are not GeckoLib ones, the first buffer must hold at least 24
            // vertices, the six quads of one box.
            if (!(Launcher.renderers.get(tipo) instanceof GeoEntityRenderer)) {
                assertTrue(out.open.values().iterator().next().vertices.size() >= 24, id);
            }
        }

        List<FiereVinte.Fiera> prima = vinte();
        Launcher.command("/lostway beasts reset");
        try {
            // Drawn right after winning the lion, the shrine puts out one gem of 32 vertices.
            assertEquals(32, buffer(altare(FiereVinte.Fiera.LEONE, 0f), "lostway_shrine_gem").vertices.size());
        } finally {
            ripristina(prima);
        }

        ItemStack corona = new ItemStack(ModItems.LION_CROWN.get());
        // A one-slot array, since the lambda can only write through a captured reference.
        GeoRenderProvider[] fornito = new GeoRenderProvider[1];
        ModItems.LION_CROWN.get().createGeoRenderer(p -> fornito[0] = p);
        HumanoidModel<?> modello = fornito[0].getGeoArmorRenderer(Minecraft.getInstance().player, corona, EquipmentSlot.HEAD, null);
        GeoArmorRenderer<?> armatura = (GeoArmorRenderer<?>) modello;
        armatura.prepForRender(Minecraft.getInstance().player, corona, EquipmentSlot.HEAD, null);
        // Full packed light, no overlay and white colour (-1).
        armatura.renderToBuffer(new PoseStack(), null, 0xF000F0, 0, -1);
        // Only the head bone is drawn for a helmet-slot piece.
        assertEquals(List.of("armorHead"), armatura.drawnBones);
        MultiBufferSource.BufferSource principale = Minecraft.getInstance().renderBuffers().bufferSource();
        spedite(principale);
        // removeIf returns true only if one of the main buffer's render types carries the worn
        // crown texture.
        assertTrue(principale.open.keySet().removeIf(t -> String.valueOf(t.state.texture).contains("lostway:textures/item/lion_crown_worn.png")));
    }

    @Test
    void antlersTusksAndSizeFollowSexAndAge() {
        Cervo femmina = nuova(ModEntities.DEER.get());
        disegna(femmina, new PoseStack());
        assertEquals(List.of(), geo(femmina).drawnBones);

        Cervo maschio = nuova(ModEntities.DEER.get());
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Male", true);
        // The male flag is set through save data, the same path a loaded world takes.
        maschio.readAdditionalSaveData(tag);
        disegna(maschio, new PoseStack());
        assertEquals(List.of("corna"), geo(maschio).drawnBones);
        assertEquals(1f, scala(maschio), 1e-5);
        // An age of -24000 makes a baby: no antlers, and a scale of 0.55.
        maschio.setAge(-24000);
        disegna(maschio, new PoseStack());
        assertEquals(List.of(), geo(maschio).drawnBones);
        assertEquals(0.55f, scala(maschio), 1e-5);

        Cinghiale cinghiale = nuova(ModEntities.BOAR.get());
        disegna(cinghiale, new PoseStack());
        assertEquals(List.of("zanne"), geo(cinghiale).drawnBones);
        cinghiale.setAge(-24000);
        PoseStack pose = new PoseStack();
        disegna(cinghiale, pose);
        assertEquals(List.of(), geo(cinghiale).drawnBones);
        assertEquals(0.65f, scala(cinghiale), 1e-5);
        // The scale is popped again: nothing leaks into what is drawn next with the same stack.
        assertEquals(1f, pose.last().pose().getScale(new Vector3f()).x, 1e-6);
    }

    @Test
    void aHiddenLonzaAndAnAbsentSheWolfDrawNothingASleepingLonzaShowsItsLids() throws Exception {
        Lonza lonza = nuova(ModEntities.LONZA.get());
        MultiBufferSource.BufferSource sveglia = disegna(lonza, new PoseStack());
        // Awake, the lonza draws its body and a glowing-eyes layer, and no optional bones.
        assertEquals(List.of("entity_cutout_no_cull lostway:textures/entity/lonza.png",
                "eyes lostway:textures/entity/lonza_glowmask.png"), texture(sveglia));
        assertEquals(List.of(), geo(lonza).drawnBones);
        assertEquals(1.25f, scala(lonza), 1e-5);

        CompoundTag dorme = new CompoundTag();
        dorme.putBoolean("Dorme", true);
        lonza.readAdditionalSaveData(dorme);
        // Asleep, the glow layer is gone and the eyelids bone is drawn.
        assertEquals(List.of("entity_cutout_no_cull lostway:textures/entity/lonza.png"), texture(disegna(lonza, new PoseStack())));
        assertEquals(List.of("eyelids"), geo(lonza).drawnBones);

        // stato is private, so it is reached by reflection to put the lonza into its hidden state.
        Method stato = Lonza.class.getDeclaredMethod("stato", int.class);
        stato.setAccessible(true);
        stato.invoke(lonza, Lonza.NASCOSTA);
        assertTrue(disegna(lonza, new PoseStack()).open.isEmpty());

        Lupa lupa = nuova(ModEntities.SHE_WOLF.get());
        CompoundTag assente = new CompoundTag();
        // Stato is set through save data to the absent state, which draws nothing.
        assente.putInt("Stato", Lupa.ASSENTE);
        lupa.readAdditionalSaveData(assente);
        assertTrue(disegna(lupa, new PoseStack()).open.isEmpty());
    }

    @Test
    void theSheWolfGrowsIntoHerRage() {
        Lupa lupa = nuova(ModEntities.SHE_WOLF.get());
        disegna(lupa, new PoseStack());
        assertEquals(List.of(), geo(lupa).drawnBones);
        assertEquals(1.2f, scala(lupa), 1e-5);

        CompoundTag fase = new CompoundTag();
        fase.putInt("Fase", 2);
        lupa.readAdditionalSaveData(fase);
        // After 17 ticks in phase 2 the growth reads 16/30, about 0.533.
        for (int i = 0; i < 17; i++) lupa.tick();
        float crescita = lupa.crescita(0);
        assertEquals(16 / 30f, crescita, 1e-5);
        MultiBufferSource.BufferSource out = disegna(lupa, new PoseStack());
        assertEquals(List.of("entity_cutout_no_cull lostway:textures/entity/she_wolf_rage.png",
                "eyes lostway:textures/entity/she_wolf_rage_glowmask.png"), texture(out));
        assertEquals(List.of("rage_fangs", "rage_spikes", "rage_spikes_back"), geo(lupa).drawnBones);
        // Worked: 1.2 * (1 + 0.2 * 0.533) ≈ 1.328.
        assertEquals(1.2f * (1 + 0.2f * crescita), scala(lupa), 1e-5);
    }

    @Test
    void aDucklingIsHalfADuckAndASleepingCrowSinks() {
        Duck anatra = nuova(ModEntities.DUCK.get());
        // Height is the spread of y over the first buffer's vertices; a duckling's must be half
        // the adult's.
        float adulta = alto(disegna(anatra, new PoseStack()).open.values().iterator().next().vertices);
        anatra.setAge(-24000);
        assertEquals(adulta / 2, alto(disegna(anatra, new PoseStack()).open.values().iterator().next().vertices), 1e-5);

        Corvo corvo = nuova(ModEntities.CROW.get());
        // The first 24 vertices are taken as the crow's body box, compared awake and asleep.
        List<float[]> corpo = disegna(corvo, new PoseStack()).open.values().iterator().next().vertices.subList(0, 24);
        corvo.sleepingState.start(corvo.tickCount);
        List<float[]> dorme = disegna(corvo, new PoseStack()).open.values().iterator().next().vertices.subList(0, 24);
        // Asleep, the lowest y of those vertices moves by exactly 1/16.
        assertEquals(basso(corpo) + 1 / 16f, basso(dorme), 1e-5);
    }

    @Test
    void theShrineLightsTheWonBeastsGemsWithAFlashInTheirColour() {
        List<FiereVinte.Fiera> prima = vinte();
        Launcher.command("/lostway beasts reset");
        try {
            // With no beast won, the shrine draws nothing at all.
            assertTrue(altare(null, 0f).open.isEmpty());
            // The first frame after the win flashes: the gem is drawn 1.35 times as tall.
            MultiBufferSource.BufferSource lampo = altare(FiereVinte.Fiera.LONZA, 0f);
            BufferBuilder gemma = buffer(lampo, "lostway_shrine_gem");
            assertEquals(32, gemma.vertices.size());
            // Worked: 2 * 0.105 * 1.35 = 0.2835 tall.
            assertEquals(2 * 0.105f * 1.35f, alto(gemma.vertices), 1e-4);
            float[] centro = gemma.vertices.get(0);
            float[] dove = AltareFiere.posizione(net.minecraft.core.Direction.NORTH, FiereVinte.Fiera.LONZA);
            // The gem's first vertex lines up on x with the lonza's slot on a shrine facing north.
            assertEquals(dove[0], centro[0], 1e-4);
            int c = BussolaFiere.colore(FiereVinte.Fiera.LONZA);
            float[] sotto = gemma.vertices.get(4);
            // Vertex 4 takes the lonza's colour at 0.35 strength in each channel, within 1 for
            // rounding.
            assertEquals((int) (((c >> 16) & 0xFF) / 255f * 0.35f * 255), sotto[3], 1);
            assertEquals((int) (((c >> 8) & 0xFF) / 255f * 0.35f * 255), sotto[4], 1);
            assertEquals((int) ((c & 0xFF) / 255f * 0.35f * 255), sotto[5], 1);
            // 40 ticks on, the flash is over.
            assertEquals(2 * 0.105f, alto(buffer(altare(null, 40f), "lostway_shrine_gem").vertices), 1e-4);
        } finally {
            ripristina(prima);
        }
    }

    private static List<FiereVinte.Fiera> vinte() {
        List<FiereVinte.Fiera> vinte = new ArrayList<>();
        // Snapshot of the beasts won on the client, so the test can put them back.
        for (FiereVinte.Fiera f : FiereVinte.Fiera.values()) if (FiereVinte.vintaSulClient(f)) vinte.add(f);
        return vinte;
    }

    private static void ripristina(List<FiereVinte.Fiera> vinte) {
        // Reset first, then each beast from the snapshot is defeated again.
        Launcher.command("/lostway beasts reset");
        vinte.forEach(f -> Launcher.command("/lostway beasts defeat " + f.id));
    }

    // The shrine at this test's place in the client level, drawn after winning the given beast (a
    // flash needs a game time past 1, as in any world that has run a moment).
    private static AltareFiere.Gemme gemme;

    private static MultiBufferSource.BufferSource altare(FiereVinte.Fiera vinta, float parziale) {
        var level = Minecraft.getInstance().level;
        // The time is changed only while it is below 2, so a later call keeps whatever time the
        // level has reached.
        if (level.getGameTime() < 2) level.setGameTime(100);
        BlockPos pos = new BlockPos(X, 70, 0);
        // The shrine is placed once, with flag 3 for a block update and a client sync, and its
        // block entity is kept in gemme.
        if (gemme == null) {
            level.setBlock(pos, ModBlocks.BEAST_SHRINE.get().defaultBlockState(), 3);
            gemme = (AltareFiere.Gemme) level.getBlockEntity(pos);
        }
        if (vinta != null) Launcher.command("/lostway beasts defeat " + vinta.id);
        @SuppressWarnings("unchecked")
        BlockEntityRenderer<AltareFiere.Gemme> r = ((BlockEntityRendererProvider<AltareFiere.Gemme>)
                Launcher.blockEntityRenderers.get(ModBlockEntities.ALTARE.get())).create(new BlockEntityRendererProvider.Context());
        MultiBufferSource.BufferSource out = new MultiBufferSource.BufferSource();
        // The partial tick is passed as given, so the 40f in the flash test reads as 40 ticks
        // after the win.
        r.render(gemme, parziale, new PoseStack(), out, 0xF000F0, 0);
        return out;
    }

    private static float alto(List<float[]> vertici) {
        float max = -Float.MAX_VALUE;
        for (float[] v : vertici) max = Math.max(max, v[1]);
        // Height is the highest y minus the lowest, over every vertex given.
        return max - basso(vertici);
    }

    private static float basso(List<float[]> vertici) {
        float min = Float.MAX_VALUE;
        for (float[] v : vertici) min = Math.min(min, v[1]);
        return min;
    }

    // Every texture drawn ships with the mod.
    private static void spedite(MultiBufferSource.BufferSource out) {
        for (RenderType t : out.open.keySet()) {
            // A render type with a texture fails the test unless that texture's file is among the
            // assets.
            if (t.state.texture != null) assertTrue(Launcher.assets.getResource(t.state.texture.texture).isPresent(), t.state.texture.texture.toString());
        }
    }

    private static BufferBuilder buffer(MultiBufferSource.BufferSource out, String tipo) {
        // Render types are matched by their string name; when none matches, the error lists what
        // was drawn.
        for (Map.Entry<RenderType, BufferBuilder> e : out.open.entrySet()) if (e.getKey().toString().equals(tipo)) return e.getValue();
        throw new AssertionError("no " + tipo + " in " + out.open.keySet());
    }

    @SuppressWarnings("unchecked")
    private <E extends Entity> E nuova(EntityType<E> tipo) {
        E e = tipo.create(Minecraft.getInstance().level);
        // Each new entity goes 4 blocks further along z than the one before, so they do not
        // overlap.
        e.setPos(X, 70, fatte.size() * 4);
        Minecraft.getInstance().level.addFreshEntity(e);
        fatte.add(e);
        return e;
    }

    @SuppressWarnings("unchecked")
    private static MultiBufferSource.BufferSource disegna(Entity e, PoseStack pose) {
        MultiBufferSource.BufferSource out = new MultiBufferSource.BufferSource();
        ((EntityRenderer<Entity>) Launcher.renderers.get(e.getType())).render(e, 0f, 0f, pose, out, 0xF000F0);
        return out;
    }

    private static GeoEntityRenderer<?> geo(Entity e) {
        return (GeoEntityRenderer<?>) Launcher.renderers.get(e.getType());
    }

    private static float scala(Entity e) {
        // The x part of the scale held in the renderer's last model transform.
        return geo(e).modelRenderTranslations.getScale(new Vector3f()).x;
    }

    private static List<String> texture(MultiBufferSource.BufferSource out) {
        // Each render type is paired with its texture id, or with an empty string when it has
        // none.
        return out.open.keySet().stream().map(t -> t + " " + (t.state.texture == null ? "" : t.state.texture.texture)).toList();
    }
}
