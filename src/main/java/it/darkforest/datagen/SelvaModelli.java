/*
 * Generates the blockstate, block model and item model files for the forest's blocks and items
 * when the data generator runs. Most plants get their geometry built here out of boxes and flat
 * planes. Per-state choices are made through variant or multipart builders, and a list of
 * positions offers several models for the game to pick between at random. The mushroom and bramble
 * shapes are first collected as Scatola records and then turned into model elements by aggiungi.
 * aggiungi clips each box to one block's height, which lets a single shape be split into a lower
 * and an upper half.
 */
package it.darkforest.datagen;

import it.darkforest.block.FunghiLuminosi;
import it.darkforest.block.FungoMensola;
import it.darkforest.block.FungoPallido;
import it.darkforest.block.Giunco;
import it.darkforest.block.PiantaAltaVariabile;
import it.darkforest.block.Rovo;
import it.darkforest.block.RovoAlto;
import it.darkforest.registry.Legno;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.client.model.generators.BlockModelBuilder;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.client.model.generators.ModelProvider;
import net.neoforged.neoforge.client.model.generators.MultiPartBlockStateBuilder;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

/**
 * Stati e modelli dei blocchi e degli oggetti della foresta.
 */
public class SelvaModelli extends BlockStateProvider {

  /** Per registrare le texture generate altrove. */
  private final ExistingFileHelper helper;

  /**
   * The helper is kept as well as passed on, because erbaDorata and the boots item register
   * textures with it that no file on disk provides.
   */
  public SelvaModelli(PackOutput output, ExistingFileHelper helper) {
    // The "lostway" namespace here must match the one hard-coded in texture(), or modLoc and
    // texture() paths would point into different namespaces.
    super(output, "lostway", helper);
    this.helper = helper;
  }

  /**
   * Called once by the provider during data generation. Each block must receive exactly one
   * blockstate here, because registering the same block twice through getVariantBuilder or
   * simpleBlock is rejected by the provider.
   */
  @Override
  protected void registerStatesAndModels() {
    // Each wood type produces its full set of blocks and items through legno.
    ModBlocks.legni().forEach(this::legno);
    casa();

    // With no model given, simpleBlock builds a cube_all model named after the block's registry
    // path.
    simpleBlock(ModBlocks.GLOOM_MOSS.get());
    simpleBlock(ModBlocks.GLOOM_MOSS_CARPET.get(),
        models().carpet("gloom_moss_carpet", texture("gloom_moss")));

    // La lettiera: lo stesso modello in quattro rotazioni casuali.
    ModelFile lettiera = models().carpet("leaf_litter", texture("leaf_litter"))
        .renderType("cutout");
    // partialState() with no property set matches every state, and the four entries become random
    // alternatives. They differ only in Y rotation, with uvlock off, so the texture turns with the
    // model.
    getVariantBuilder(ModBlocks.LEAF_LITTER.get()).partialState().setModels(
        new ConfiguredModel(lettiera, 0, 0, false),
        new ConfiguredModel(lettiera, 0, 90, false),
        new ConfiguredModel(lettiera, 0, 180, false),
        new ConfiguredModel(lettiera, 0, 270, false));

    // Felce dell'ombra alta: metà e variante hanno ognuna il loro modello.
    simpleBlock(ModBlocks.SHADOW_FERN.get(),
        models().cross("shadow_fern", texture("shadow_fern")).renderType("cutout"));
    // Each state builds the model for its half and variant. For example, VARIANTE 4 in the lower
    // half gives 4 % 3 = 1, so it uses "tall_shadow_fern_bottom_1" with the texture of the same
    // name. Variant values therefore map onto three texture sets.
    getVariantBuilder(ModBlocks.TALL_SHADOW_FERN.get()).forAllStates(stato -> {
      String meta = stato.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.LOWER
          ? "bottom" : "top";
      String nome = "tall_shadow_fern_" + meta + "_"
          + stato.getValue(PiantaAltaVariabile.VARIANTE) % 3;
      return ConfiguredModel.builder()
          .modelFile(models().cross(nome, texture(nome)).renderType("cutout"))
          .build();
    });

    // Il trifoglio, come la lettiera: quattro orientamenti dello stesso modello.
    ModelFile trifoglio = models().carpet("wood_clover", texture("wood_clover"))
        .renderType("cutout");
    // These are the same four random Y rotations of one carpet model as for the leaf litter.
    getVariantBuilder(ModBlocks.WOOD_CLOVER.get()).partialState().setModels(
        new ConfiguredModel(trifoglio, 0, 0, false),
        new ConfiguredModel(trifoglio, 0, 90, false),
        new ConfiguredModel(trifoglio, 0, 180, false),
        new ConfiguredModel(trifoglio, 0, 270, false));

    // I funghi luminosi: un modello per ogni posizione nel blocco.
    getVariantBuilder(ModBlocks.GLOWCAPS.get()).forAllStates(stato ->
        ConfiguredModel.builder()
            .modelFile(funghiLuminosi(stato.getValue(FunghiLuminosi.POSIZIONE)))
            .build());

    // I funghi a mensola: la forma viene dalla variante, la rotazione dalla
    // faccia su cui stanno.
    getVariantBuilder(ModBlocks.SHELF_FUNGUS.get()).forAllStates(stato ->
        ConfiguredModel.builder()
            .modelFile(fungoMensola(stato.getValue(FungoMensola.VARIANTE)))
            .rotationY(((int) stato.getValue(FungoMensola.FACING).toYRot() + 180) % 360)
            .build());

    // Il fungo pallido: la metà superiore resta vuota finché lo stadio è
    // sotto 3, altrimenti ogni metà ha il suo pezzo della forma.
    ModelFile vuoto = models().getBuilder("pale_toadstool_empty")
        .texture("particle", texture("pale_toadstool_cap"));
    // The stage chooses the shape and the position chooses the offset inside the block. Lower
    // halves always get their piece. Upper halves get it only from stage PRIMO_ALTO up, because
    // only those shapes reach above y = 16.
    getVariantBuilder(ModBlocks.PALE_TOADSTOOL.get()).forAllStates(stato -> {
      int forma = stato.getValue(FungoPallido.STADIO);
      int pos = stato.getValue(FungoPallido.POSIZIONE);
      boolean sotto = stato.getValue(FungoPallido.META) == DoubleBlockHalf.LOWER;
      // Below the threshold the top half uses the empty model, which has only a particle texture
      // and so draws nothing.
      ModelFile modello = sotto || forma >= FungoPallido.PRIMO_ALTO
          ? fungoPallido(forma, pos, sotto) : vuoto;
      return ConfiguredModel.builder().modelFile(modello).build();
    });
    // The item models of these three blocks simply reuse their block models. The name comes from
    // the registry, so it stays equal to the model name that simpleBlock wrote.
    for (DeferredBlock<?> blocco : new DeferredBlock[] {
        ModBlocks.GLOOM_MOSS, ModBlocks.GLOOM_MOSS_CARPET, ModBlocks.LEAF_LITTER }) {
      oggettoComeBlocco(blocco.get(), nome(blocco.get()));
    }

    // Il cespuglio di more: un modello per ogni età.
    getVariantBuilder(ModBlocks.BLACKBERRY_BUSH.get()).forAllStates(stato ->
        ConfiguredModel.builder()
            .modelFile(cespuglioMore(stato.getValue(Rovo.ETA)))
            .build());

    // Il rovo: alto su due blocchi a misura 2, altrimenti solo la metà
    // inferiore ha un modello e quella superiore resta vuota.
    ModelFile vuotoRovi = models().getBuilder("bramble_bush_empty")
        .texture("particle", texture("bramble_bush_leaves_0"));
    // Size and variant pick the model. Only GRANDE spans two blocks, split by cespuglioRovi. Any
    // other size draws in the lower half alone, and the upper half gets the empty bramble model.
    getVariantBuilder(ModBlocks.BRAMBLE_BUSH.get()).forAllStates(stato -> {
      int misura = stato.getValue(RovoAlto.MISURA);
      int v = stato.getValue(RovoAlto.VARIANTE);
      boolean sotto = stato.getValue(RovoAlto.META) == DoubleBlockHalf.LOWER;
      ModelFile modello =
          misura == RovoAlto.GRANDE ? cespuglioRovi(v, sotto)
              : sotto ? cespuglioRoviPiccolo(v, misura) : vuotoRovi;
      return ConfiguredModel.builder().modelFile(modello).build();
    });
    // A flat item that uses a texture under item/ rather than the block texture.
    itemModels().withExistingParent("bramble_bush", mcLoc("item/generated"))
        .texture("layer0", modLoc("item/bramble_bush"));

    // I tralci rampicanti: per ogni faccia (quattro lati e soffitto) otto
    // modelli diversi tra cui scegliere a caso.
    MultiPartBlockStateBuilder parti = getMultipartBuilder(ModBlocks.BRAMBLE_VINES.get());
    // Each row is the X and Y rotation for the entry at the same index in proprieta. Y 0, 90, 180
    // and 270 turn the wall model to north, east, south and west. X 270 tips it up against the
    // ceiling for UP.
    int[][] facce = { { 0, 0 }, { 0, 90 }, { 0, 180 }, { 0, 270 }, { 270, 0 } };
    BooleanProperty[] proprieta = { VineBlock.NORTH, VineBlock.EAST,
        VineBlock.SOUTH, VineBlock.WEST, VineBlock.UP };
    // Multipart applies every part whose condition holds, so a vine with several faces set to true
    // draws one model per face.
    for (int i = 0; i < facce.length; i++) {
      // part() starts one multipart entry. Every model added to it below becomes a random
      // alternative of that entry.
      ConfiguredModel.Builder<MultiPartBlockStateBuilder.PartBuilder> parte = parti.part();
      // The first of the eight models configures the builder that part() returned. Each later one
      // opens a new alternative through nextModel(). All eight carry the same rotation for this
      // face.
      for (int v = 0; v < 8; v++) {
        parte = (v == 0 ? parte : parte.nextModel())
            .modelFile(roviRampicanti(v))
            .rotationX(facce[i][0])
            .rotationY(facce[i][1]);
      }
      // addModel closes the list of alternatives. The condition ties the entry to its face
      // property, so a face set to false adds nothing.
      parte.addModel().condition(proprieta[i], true).end();
    }

    itemModels().withExistingParent("bramble_vines", mcLoc("item/generated"))
        .texture("layer0", modLoc("item/bramble_vines"));
    itemModels().withExistingParent("blackberries", mcLoc("item/generated"))
        .texture("layer0", modLoc("item/blackberries"));

    // Giunco e tifa: piante a croce su due blocchi; l'essere bagnati non
    // cambia il modello.
    getVariantBuilder(ModBlocks.RUSHES.get()).forAllStatesExcept(stato -> {
      // BAGNATO is passed as an ignored property, so wet and dry states of the same half share one
      // model.
      String meta = stato.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.LOWER
          ? "bottom" : "top";
      return ConfiguredModel.builder()
          .modelFile(models().cross("rushes_" + meta, texture("rushes_" + meta))
              .renderType("cutout"))
          .build();
    }, Giunco.BAGNATO);
    // The rushes item uses the block's top texture, whereas cattails below uses its own texture
    // under item/.
    itemModels().withExistingParent("rushes", mcLoc("item/generated"))
        .texture("layer0", texture("rushes_top"));
    // This is built the same way as the rushes, and BAGNATO is ignored here too.
    getVariantBuilder(ModBlocks.CATTAILS.get()).forAllStatesExcept(stato -> {
      String meta = stato.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.LOWER
          ? "bottom" : "top";
      return ConfiguredModel.builder()
          .modelFile(models().cross("cattails_" + meta, texture("cattails_" + meta))
              .renderType("cutout"))
          .build();
    }, Giunco.BAGNATO);
    itemModels().withExistingParent("cattails", mcLoc("item/generated"))
        .texture("layer0", modLoc("item/cattails"));

    // Lenticchia: un piano sottile appena sopra il fondo del blocco, in
    // quattro rotazioni.
    BlockModelBuilder lenticchia = models().getBuilder("duckweed")
        .texture("particle", texture("duckweed"))
        .texture("duckweed", texture("duckweed"))
        .renderType("cutout");
    // The element is a plane with no thickness at y = 0.25. Only its up and down faces exist. The
    // down face's V range is reversed (16 to 0), so that seen from below the texture is mirrored
    // on the other axis.
    lenticchia.element().from(0, 0.25f, 0).to(16, 0.25f, 16)
        .face(Direction.UP).texture("#duckweed").uvs(0, 0, 16, 16).end()
        .face(Direction.DOWN).texture("#duckweed").uvs(0, 16, 16, 0).end()
        .end();
    // The same four random Y rotations are used as for the other ground cover.
    getVariantBuilder(ModBlocks.DUCKWEED.get()).partialState().setModels(
        new ConfiguredModel(lenticchia, 0, 0, false),
        new ConfiguredModel(lenticchia, 0, 90, false),
        new ConfiguredModel(lenticchia, 0, 180, false),
        new ConfiguredModel(lenticchia, 0, 270, false));
    itemModels().withExistingParent("duckweed", mcLoc("item/generated"))
        .texture("layer0", modLoc("item/duckweed"));

    // Fili di salice: punta e pianta, entrambe a croce.
    simpleBlock(ModBlocks.WILLOW_STRANDS.get(),
        models().cross("willow_strands", texture("willow_strands")).renderType("cutout"));
    // The plant segment and the tip each get their own cross model and texture.
    simpleBlock(ModBlocks.WILLOW_STRANDS_PLANT.get(),
        models().cross("willow_strands_plant", texture("willow_strands_plant"))
            .renderType("cutout"));
    // The item takes the tip's texture.
    itemModels().withExistingParent("willow_strands", mcLoc("item/generated"))
        .texture("layer0", texture("willow_strands"));

    // Golden grass and the bushier bushes come after the plants above. Their blocks are separate,
    // so the order has no effect on the output.
    erbaDorata();
    cespugli();

    // Oggetti piatti con la texture del blocco.
    for (String pianta : new String[] { "shadow_fern", "wood_clover", "glowcaps" }) {
      // These three items are flat and drawn with their block texture.
      itemModels().withExistingParent(pianta, mcLoc("item/generated"))
          .texture("layer0", texture(pianta));
    }
    // The tall fern item shows the top half of texture set 0.
    itemModels().withExistingParent("tall_shadow_fern", mcLoc("item/generated"))
        .texture("layer0", texture("tall_shadow_fern_top_0"));

    // basicItem uses item/generated with the texture item/<registry path>.
    itemModels().basicItem(ModBlocks.PALE_TOADSTOOL.get().asItem());
    itemModels().basicItem(ModBlocks.SHELF_FUNGUS.get().asItem());

    // These items take flat textures named after their registry paths.
    itemModels().basicItem(ModItems.VENISON.get());
    itemModels().basicItem(ModItems.COOKED_VENISON.get());
    // Every spawn egg only points at the vanilla template. The egg colours are not part of these
    // files.
    for (String uovo : new String[] { "deer_spawn_egg", "owl_spawn_egg",
        "crow_spawn_egg", "bird_spawn_egg", "butterfly_spawn_egg", "duck_spawn_egg",
        "snail_spawn_egg", "will_o_wisp_spawn_egg", "shade_spawn_egg",
        "boar_spawn_egg", "bramble_spider_spawn_egg", "lonza_spawn_egg",
        "lion_spawn_egg", "she_wolf_spawn_egg", "mist_wolf_spawn_egg",
        "blight_wolf_spawn_egg", "virgil_spawn_egg" }) {
      // withExistingParent checks that the parent exists. item/template_spawn_egg is a vanilla
      // model, so it is found in the vanilla resources.
      itemModels().withExistingParent(uovo, mcLoc("item/template_spawn_egg"));
    }
    itemModels().basicItem(ModItems.TEMPTATION_APPLE.get());
    // La texture degli stivali è generata altrove.
    helper.trackGenerated(modLoc("item/lonza_boots"), ModelProvider.TEXTURE);
    // basicItem checks that item/lonza_boots exists as a texture. The trackGenerated call just
    // above makes that check pass for a texture that another generator writes.
    itemModels().basicItem(ModItems.LONZA_BOOTS.get());
    itemModels().basicItem(ModItems.LION_CROWN.get());
    itemModels().basicItem(ModItems.SHE_WOLF_PELT.get());
    itemModels().basicItem(ModItems.HILL_MAP.get());
  }

  /** Erba dorata bassa e alta, con texture generate altrove. */
  private void erbaDorata() {
    // The three textures sit under block/golden/ and are produced elsewhere, not shipped as files.
    ResourceLocation bassa = modLoc("block/golden/short_grass");
    ResourceLocation sotto = modLoc("block/golden/tall_grass_bottom");
    ResourceLocation sopra = modLoc("block/golden/tall_grass_top");
    // Each texture is registered with the helper before any model uses it. Without this, the
    // existence check in cross() would stop generation.
    for (ResourceLocation t : List.of(bassa, sotto, sopra)) {
      helper.trackGenerated(t, ModelProvider.TEXTURE);
    }

    // The short grass block and its item share the same texture.
    simpleBlock(ModBlocks.GOLDEN_GRASS.get(),
        models().cross("golden_grass", bassa).renderType("cutout"));
    itemModels().withExistingParent("golden_grass", mcLoc("item/generated"))
        .texture("layer0", bassa);

    // The two models are built once, outside the lambda, and every state reuses them.
    ModelFile mSotto = models().cross("tall_golden_grass_bottom", sotto).renderType("cutout");
    ModelFile mSopra = models().cross("tall_golden_grass_top", sopra).renderType("cutout");
    // HALF alone picks the model, and every other property the block has is left out of the
    // choice.
    getVariantBuilder(ModBlocks.TALL_GOLDEN_GRASS.get()).forAllStates(stato ->
        ConfiguredModel.builder()
            .modelFile(stato.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.LOWER
                ? mSotto : mSopra)
            .build());
    // The tall grass item shows the top half's texture.
    itemModels().withExistingParent("tall_golden_grass", mcLoc("item/generated"))
        .texture("layer0", sopra);
  }

  /**
   * I cespugli bushier: cinque forme casuali per il blocco, il vaso e
   * l'oggetto, tutti con la texture del fiore vanilla.
   */
  private void cespugli() {
    // Each entry in CESPUGLI yields one block, one potted block and one item, all in the same
    // pass.
    for (ModBlocks.Cespuglio c : ModBlocks.CESPUGLI) {
      // The texture is the vanilla flower of the same name, so c.nome() has to be a vanilla block
      // texture name.
      ResourceLocation fiore = mcLoc("block/" + c.nome());
      // The type number selects the folder of the parent models. For example, type 2 gives
      // "block/bushier/type2/".
      String base = "block/bushier/type" + c.tipo() + "/";

      // The array is filled at index f - 1, so parents base_1 to base_5 end up at slots 0 to 4.
      ConfiguredModel[] forme = new ConfiguredModel[5];
      for (int f = 1; f <= 5; f++) {
        // Each shape is a child of a parent model that already exists. It overrides texture "0"
        // and the particle texture with the flower, and it must come after the parent's textures
        // for that override to apply.
        forme[f - 1] = new ConfiguredModel(models()
            .withExistingParent("grown_" + c.nome() + "_" + f,
                modLoc(base + "base_" + f))
            .texture("0", fiore)
            .texture("particle", fiore)
            .renderType("cutout"));
      }
      // The five shapes become random alternatives for every state of the block.
      getVariantBuilder(c.blocco().get()).partialState().setModels(forme);

      // The pot uses the flower_pot_grown parent from the same type folder.
      simpleBlock(c.vaso().get(),
          models().withExistingParent("potted_grown_" + c.nome(),
                  modLoc(base + "flower_pot_grown"))
              .texture("0", fiore)
              .texture("particle", fiore)
              .renderType("cutout"));

      // Type 1 uses item parent 1 and every other type uses parent 2. For example, type 3 gives
      // base_item_model_2.
      itemModels().withExistingParent("grown_" + c.nome(),
              modLoc("item/bushier/base_item_model_"
                  + (c.tipo() == 1 ? 1 : 2)))
          .texture("0", fiore)
          .texture("particle", fiore)
          .renderType("cutout");
    }
  }

  /**
   * Il cespuglio di more per un'età: un cubo di foglie, ali di ciuffi
   * attorno e una croce di ciuffi al centro, dritta e ruotata di 45 gradi.
   */
  private ModelFile cespuglioMore(int e) {
    // Inizio, fine e altezza del cubo per ogni età.
    float[][] misure = { { 4, 12, 7 }, { 2, 14, 11 }, { 1, 15, 14 }, { 1, 15, 15 } };
    // A row is the cube's start, end and height in pixels, indexed by age. Age 1 gives a cube from
    // 2 to 14 on X and Z and 11 high. Only ages 0 to 3 have a row.
    float a = misure[e][0];
    float b = misure[e][1];
    float h = misure[e][2];
    // There is one model per age, and each age also has its own leaf and tuft textures.
    BlockModelBuilder m = models().getBuilder("blackberry_bush_stage" + e)
        .texture("particle", texture("blackberry_bush_leaves_" + e))
        .texture("leaves", texture("blackberry_bush_leaves_" + e))
        .texture("tufts", texture("blackberry_bush_tufts_" + e))
        .renderType("cutout_mipped");

    // The UV size follows the face size, so that no face is stretched. For age 1, the top and
    // bottom get 12 × 12 and the sides get 12 × 11.
    m.element().from(a, 0, a).to(b, h, b)
        .allFaces((d, f) -> f.texture("#leaves").uvs(0, 0, b - a,
            d.getAxis() == Direction.Axis.Y ? b - a : h))
        .end();
    // Ali di ciuffi poco fuori da ogni lato del cubo.
    float fuori = 1.5f;
    // The wings stand 1.5 pixels outside each side of the cube. For age 1 the north wing lies at z
    // = 0.5 and the south wing at z = 15.5. Each wing spans the cube's width and height.
    alaRovo(m, a, 0, a - fuori, b, h, a - fuori, Direction.NORTH, Direction.SOUTH);
    alaRovo(m, a, 0, b + fuori, b, h, b + fuori, Direction.NORTH, Direction.SOUTH);
    alaRovo(m, a - fuori, 0, a, a - fuori, h, b, Direction.WEST, Direction.EAST);
    alaRovo(m, b + fuori, 0, a, b + fuori, h, b, Direction.WEST, Direction.EAST);
    // Croce centrale, più alta del cubo.
    float sopra = Math.min(16, h + 3);
    // The cross reaches 3 pixels above the cube but is capped at the block top. Age 0 gives 10,
    // and ages 2 and 3 give 16.
    alaRovo(m, a, 1, 8, b, sopra, 8, Direction.NORTH, Direction.SOUTH);
    alaRovo(m, 8, 1, a, 8, sopra, b, Direction.WEST, Direction.EAST);
    // These two planes copy the straight cross at 45 degrees around the block centre, so together
    // the four planes form a star seen from above.
    m.element().from(a, 1, 8).to(b, sopra, 8)
        .rotation().angle(45).axis(Direction.Axis.Y).origin(8, 8, 8).end()
        .face(Direction.NORTH).texture("#tufts").uvs(0, 0, 16, 16).end()
        .face(Direction.SOUTH).texture("#tufts").uvs(0, 0, 16, 16).end()
        .end();
    m.element().from(8, 1, a).to(8, sopra, b)
        .rotation().angle(45).axis(Direction.Axis.Y).origin(8, 8, 8).end()
        .face(Direction.WEST).texture("#tufts").uvs(0, 0, 16, 16).end()
        .face(Direction.EAST).texture("#tufts").uvs(0, 0, 16, 16).end()
        .end();
    // The builder is returned as the ModelFile, and the caller sets it on every state with this
    // age.
    return m;
  }

  /** Un piano con la texture dei ciuffi sulle due facce indicate. */
  private static void alaRovo(BlockModelBuilder m, float x1, float y1, float z1,
      float x2, float y2, float z2, Direction a, Direction b) {
    // The element has zero thickness on one axis. Only the two faces named are given a texture, so
    // nothing else is drawn.
    m.element().from(x1, y1, z1).to(x2, y2, z2)
        .face(a).texture("#tufts").uvs(0, 0, 16, 16).end()
        .face(b).texture("#tufts").uvs(0, 0, 16, 16).end()
        .end();
  }

  /**
   * Una variante dei tralci rampicanti: uno strato sottile contro la
   * parete, un piano di ciuffi e qualche tralcio con spina.
   */
  private ModelFile roviRampicanti(int v) {
    // The seed depends only on the variant, so each run produces the same branches and the
    // generated files do not change between runs.
    Random r = new Random(4000 + v);
    // The mat texture cycles every four variants, so variants 0 and 4 share a texture but still
    // differ in their random branches.
    BlockModelBuilder m = models().getBuilder("bramble_vines_" + v)
        .texture("particle", texture("bramble_mat_" + (v % 4)))
        .texture("mat", texture("bramble_mat_" + (v % 4)))
        .texture("tufts", texture("bramble_tufts"))
        .texture("branch", texture("bramble_branch"))
        .texture("thorn", texture("bramble_thorn"))
        .renderType("cutout");
    // Strato sottile contro la parete.
    m.element().from(0, 0, 0.2f).to(16, 16, 1.8f)
        .allFaces((d, f) -> f.texture("#mat")
            .uvs(0, 0, d.getAxis() == Direction.Axis.X ? 1.6f : 16,
                d.getAxis() == Direction.Axis.Y ? 1.6f : 16))
        .end();
    // Ciuffi su un piano poco staccato dalla parete.
    m.element().from(0, 0, 3).to(16, 16, 3)
        .face(Direction.NORTH).texture("#tufts").uvs(16, 0, 0, 16).end()
        .face(Direction.SOUTH).texture("#tufts").uvs(0, 0, 16, 16).end()
        .end();
    // Branches are collected first and then written through aggiungi, which sets each face's UV to
    // match the box size.
    List<Scatola> s = new ArrayList<>();
    // One or two branches are placed, which is the first random draw. They start at x and y
    // between 2 and 14, on the mat's outer surface at z = 1.8. Reordering the draws would change
    // every variant's layout.
    tralciCorti(s, r, 1 + r.nextInt(2), 2, 14, 2, 14, 1.8f, true);
    // A shift of 0 leaves the boxes in place, and aggiungi only clips them to y 0..16.
    aggiungi(m, s, 0);
    return m;
  }

  /** Una metà del rovo alto su due blocchi. */
  private ModelFile cespuglioRovi(int v, boolean sotto) {
    // The seed is fixed per variant, so both halves of the same variant draw the same sequence.
    // Only the lower half uses it.
    Random r = new Random(5000 + v);
    // The leaf texture alternates between two sets by variant parity.
    String foglie = "bramble_bush_leaves_" + (v % 2);
    BlockModelBuilder m = models().getBuilder(
            "bramble_bush_" + v + (sotto ? "_bottom" : "_top"))
        .texture("particle", texture(foglie))
        .texture("leaves", texture(foglie))
        .texture("tufts", texture("bramble_tufts"))
        .texture("branch", texture("bramble_branch"))
        .texture("thorn", texture("bramble_thorn"))
        .renderType("cutout_mipped");

    // The lower half is a full-height cube from 1 to 15. The upper half is narrower, from 2.5 to
    // 13.5, and 9 high. Together they make a bush 25 pixels tall.
    float a = sotto ? 1 : 2.5f;
    float b = sotto ? 15 : 13.5f;
    float h = sotto ? 16 : 9;
    m.element().from(a, 0, a).to(b, h, b)
        .allFaces((d, f) -> {
          f.texture("#leaves").uvs(0, 0, b - a,
              d.getAxis() == Direction.Axis.Y ? b - a : h);
          if (sotto && d == Direction.UP) {
            // Nascosta quando sopra c'è la metà superiore.
            f.cullface(Direction.UP);
          }
        })
        .end();
    // Ali di ciuffi su ogni lato.
    float fuori = 1.5f;
    // These wings sit 1.5 pixels outside the cube, as on the blackberry bush, with each half sized
    // to its own cube.
    alaRovo(m, a, 0, a - fuori, b, h, a - fuori, Direction.NORTH, Direction.SOUTH);
    alaRovo(m, a, 0, b + fuori, b, h, b + fuori, Direction.NORTH, Direction.SOUTH);
    alaRovo(m, a - fuori, 0, a, a - fuori, h, b, Direction.WEST, Direction.EAST);
    alaRovo(m, b + fuori, 0, a, b + fuori, h, b, Direction.WEST, Direction.EAST);
    // Croce centrale solo nella metà superiore.
    if (!sotto) {
      // The top cross reaches 9 + 4 = 13, which stays under the cap of 16.
      float sopra = Math.min(16, h + 4);
      alaRovo(m, a, 1, 8, b, sopra, 8, Direction.NORTH, Direction.SOUTH);
      alaRovo(m, 8, 1, a, 8, sopra, b, Direction.WEST, Direction.EAST);
    }

    // Tralci solo nella metà inferiore.
    List<Scatola> s = new ArrayList<>();
    // Four branches come from the lower half only. The same a..b range bounds x and y, so in
    // practice both are drawn from 1 up to 14.
    if (sotto) {
      tralciCorti(s, r, 4, a, b, a, b, 0, false);
    }
    // For the upper half the list is empty, and this call adds nothing.
    aggiungi(m, s, 0);
    return m;
  }

  /** Il rovo piccolo o medio, su un solo blocco. */
  private ModelFile cespuglioRoviPiccolo(int v, int misura) {
    // Both variant and size feed the seed, so the small and medium models of one variant get
    // different branches.
    Random r = new Random(6000 + v * 10 + misura);
    String foglie = "bramble_bush_leaves_" + (v % 2);
    BlockModelBuilder m = models().getBuilder(
            "bramble_bush_" + (misura == 0 ? "small_" : "medium_") + v)
        .texture("particle", texture(foglie))
        .texture("leaves", texture(foglie))
        .texture("tufts", texture("bramble_tufts"))
        .texture("branch", texture("bramble_branch"))
        .texture("thorn", texture("bramble_thorn"))
        .renderType("cutout_mipped");

    // Size 0 is the small bush, with a cube from 3.5 to 12.5 that is 7 high. Every other size
    // gives a cube from 1.5 to 14.5 that is 12 high.
    float a = misura == 0 ? 3.5f : 1.5f;
    // The cube is centred in the block, because b mirrors a around 8.
    float b = 16 - a;
    float h = misura == 0 ? 7 : 12;
    m.element().from(a, 0, a).to(b, h, b)
        .allFaces((d, f) -> f.texture("#leaves").uvs(0, 0, b - a,
            d.getAxis() == Direction.Axis.Y ? b - a : h))
        .end();
    // As on the other bushes, each wing lies 1.5 pixels outside a side of the cube.
    float fuori = 1.5f;
    alaRovo(m, a, 0, a - fuori, b, h, a - fuori, Direction.NORTH, Direction.SOUTH);
    alaRovo(m, a, 0, b + fuori, b, h, b + fuori, Direction.NORTH, Direction.SOUTH);
    alaRovo(m, a - fuori, 0, a, a - fuori, h, b, Direction.WEST, Direction.EAST);
    alaRovo(m, b + fuori, 0, a, b + fuori, h, b, Direction.WEST, Direction.EAST);
    // The small bush's cross reaches 10 and the medium's reaches 15.
    float sopra = Math.min(16, h + 3);
    alaRovo(m, a, 1, 8, b, sopra, 8, Direction.NORTH, Direction.SOUTH);
    alaRovo(m, 8, 1, a, 8, sopra, b, Direction.WEST, Direction.EAST);
    List<Scatola> s = new ArrayList<>();
    // The small bush gets two branches and the medium three. Their heights run from 0 up to h - 1,
    // within the cube.
    tralciCorti(s, r, misura == 0 ? 2 : 3, a, b, 0, h - 1, 0, false);
    aggiungi(m, s, 0);
    return m;
  }

  /**
   * Tralci corti con una spina ciascuno: sulla parete sporgono in avanti,
   * altrimenti escono dal lato nord o sud del cespuglio.
   */
  private static void tralciCorti(List<Scatola> s, Random r, int quanti,
      float x1, float x2, float y1, float y2, float z, boolean parete) {
    // The draws per branch come in a fixed order: x, y and length, then a boolean. Any change to
    // that order moves every branch in every seeded model.
    for (int i = 0; i < quanti; i++) {
      // Subtracting 1 keeps the 0.8-wide branch inside the range. With x1 = 2 and x2 = 14, x falls
      // in [2, 13).
      float x = x1 + r.nextFloat() * (x2 - x1 - 1);
      float y = y1 + r.nextFloat() * (y2 - y1 - 1);
      // The length lies between 3 and 5 pixels.
      float l = 3 + r.nextFloat() * 2;
      // On a wall, the branch grows from the mat surface z outward along +z. It is tilted up or
      // down by 22.5 degrees around X about its own base point.
      if (parete) {
        s.add(new Scatola(x, y, z, x + 0.8f, y + 0.8f, z + l,
            "#branch", "#branch", "#branch")
            .girata(r.nextBoolean() ? 22.5f : -22.5f, Direction.Axis.X, x, y, z));
        // The thorn is a small block on the +x side of the branch, halfway along its length.
        s.add(new Scatola(x + 0.8f, y + 0.2f, z + l * 0.5f,
            x + 1.4f, y + 0.6f, z + l * 0.5f + 0.4f, "#thorn", "#thorn", "#thorn"));
      } else {
        // In a bush, the branch leaves through the north or south face of the cube. The cube is
        // square, so the X bounds x1 and x2 also serve as its Z edges.
        boolean nord = r.nextBoolean();
        float zz = nord ? x1 : x2;
        // North runs from zz - l to zz and south from zz to zz + l. For example, with zz = 1 and l
        // = 4 the branch covers z -3 to 1, outside the block. aggiungi clips only the height.
        float da = nord ? zz - l : zz;
        float aa = nord ? zz : zz + l;
        s.add(new Scatola(x, y, da, x + 0.8f, y + 0.8f, aa,
            "#branch", "#branch", "#branch")
            .girata(nord ? 22.5f : -22.5f, Direction.Axis.X, x, y, zz));
        // The thorn sits at the middle of the branch's z range, 0.6 above its base.
        s.add(new Scatola(x + 0.8f, y + 0.6f, (da + aa) / 2f,
            x + 1.4f, y + 1.0f, (da + aa) / 2f + 0.4f, "#thorn", "#thorn", "#thorn"));
      }
    }
  }

  /**
   * Un elemento del modello: un parallelepipedo con le texture di sopra,
   * sotto e lati, eventualmente ruotato e luminoso.
   */
  private record Scatola(float x1, float y1, float z1, float x2, float y2, float z2,
      String sopra, String sotto, String lati,
      float angolo, Direction.Axis asse, float ox, float oy, float oz,
      boolean luce) {
    /**
     * The short form takes no rotation (angle 0, so aggiungi writes none) and no light. Its axis
     * and origin are placeholders that are only read when an angle is set.
     */
    Scatola(float x1, float y1, float z1, float x2, float y2, float z2,
        String sopra, String sotto, String lati) {
      this(x1, y1, z1, x2, y2, z2, sopra, sotto, lati,
          0, Direction.Axis.Y, 8, 0, 8, false);
    }

    /**
     * The copy keeps the box, the textures and the light flag, and replaces only the rotation.
     */
    Scatola girata(float angolo, Direction.Axis asse, float ox, float oy, float oz) {
      return new Scatola(x1, y1, z1, x2, y2, z2, sopra, sotto, lati,
          angolo, asse, ox, oy, oz, luce);
    }

    /** Copia con le facce luminose. */
    Scatola luminosa() {
      // The copy differs only in having the light flag set.
      return new Scatola(x1, y1, z1, x2, y2, z2, sopra, sotto, lati,
          angolo, asse, ox, oy, oz, true);
    }
  }

  /**
   * Aggiunge le scatole al modello, spostate in basso di "spostY" e
   * tagliate all'altezza del blocco; quelle che restano vuote si saltano.
   */
  private static void aggiungi(BlockModelBuilder modello, List<Scatola> scatole,
      float spostY) {
    // Boxes are written in list order. A box that falls entirely outside the window is dropped,
    // and the rest become one element each.
    for (Scatola s : scatole) {
      // The Y values are moved into this half's frame and kept within 0..16. With a shift of 16, a
      // box from y 14 to 22 becomes 0 to 6, and a box from 2 to 10 becomes empty and is skipped.
      float y1 = Math.max(0, s.y1() - spostY);
      float y2 = Math.min(16, s.y2() - spostY);
      if (y2 <= y1) {
        continue;
      }
      // Only Y is clipped. X and Z go through unchanged, even when they lie outside 0..16.
      var elemento = modello.element().from(s.x1(), y1, s.z1()).to(s.x2(), y2, s.z2());
      float dx = s.x2() - s.x1();
      float dy = y2 - y1;
      float dz = s.z2() - s.z1();
      // Le UV seguono la misura della faccia, così la texture non si stira.
      elemento.allFaces((faccia, f) -> {
        // East and west faces run along Z, so their width is dz. Top and bottom faces have dz as
        // their height. For example, a 0.8 × 0.8 × 4 branch gets UVs of 4 × 0.8 on its east face.
        float larghezza = faccia.getAxis() == Direction.Axis.X ? dz : dx;
        float altezza = faccia.getAxis() == Direction.Axis.Y ? dz : dy;
        // The up face takes the "top" texture and the down face the "bottom" texture. All four
        // sides share the third texture.
        f.texture(faccia == Direction.UP ? s.sopra()
                : faccia == Direction.DOWN ? s.sotto() : s.lati())
            .uvs(0, 0, Math.min(16, larghezza), Math.min(16, altezza));
        // Every face of a lit box gets full block and sky light, which covers the whole box.
        if (s.luce()) {
          // Luce piena: resta visibile al buio.
          f.emissivity(15, 15);
        }
      });
      // A rotation is written only when an angle is set. The block model format accepts only -45,
      // -22.5, 0, 22.5 and 45 degrees.
      if (s.angolo() != 0) {
        // The pivot's Y is shifted by the same amount as the box. Otherwise a rotated part would
        // turn around a different point in each half.
        elemento.rotation().angle(s.angolo()).axis(s.asse())
            .origin(s.ox(), s.oy() - spostY, s.oz()).end();
      }
      elemento.end();
    }
  }

  /**
   * I funghi luminosi: cinque funghi con gambo e cappello luminoso, spostati
   * secondo la posizione nel blocco.
   */
  private ModelFile funghiLuminosi(int pos) {
    // There is one model per position in the block.
    BlockModelBuilder modello = models().getBuilder("glowcaps_" + pos)
        .texture("particle", texture("glowcaps_cap"))
        .texture("stem", texture("glowcaps_stem"))
        .texture("cap", texture("glowcaps_cap"))
        .renderType("cutout");

    List<Scatola> scatole = new ArrayList<>();
    // Per ogni fungo: x, z, altezza del gambo, larghezza del cappello.
    float[][] funghi = { { 4, 5, 5, 3 }, { 8, 9, 8, 3 }, { 11, 4, 4, 2 }, { 11.5f, 11, 6, 2 }, { 5, 11, 3, 2 } };
    // Each row gives the centre x, centre z, stem height and cap width. The whole group moves
    // together by the position's offset.
    for (float[] f : funghi) {
      // The offset is 0.6 of the 3x3 grid step. For example, position 5 gives spostX = 3, moving x
      // by 1.8, and spostZ = 0.
      float x = f[0] + spostX(pos) * 0.6f;
      float z = f[1] + spostZ(pos) * 0.6f;
      float h = f[2];
      // c is half the cap width, so a width of 3 gives a cap 3 pixels across, centred on the stem.
      float c = f[3] / 2;
      // The stem is 1 × 1 and rises from the ground to height h. It is the only part that is not
      // lit.
      scatole.add(new Scatola(x - 0.5f, 0, z - 0.5f, x + 0.5f, h, z + 0.5f, "#stem", "#stem", "#stem"));
      // The cap is 1 pixel tall and sits on the stem. It is lit so that it glows.
      scatole.add(new Scatola(x - c, h, z - c, x + c, h + 1, z + c, "#cap", "#cap", "#cap").luminosa());
      // A lit nub half a pixel tall finishes the top of the cap.
      scatole.add(new Scatola(x - 0.5f, h + 1, z - 0.5f, x + 0.5f, h + 1.5f, z + 0.5f, "#cap", "#cap", "#cap").luminosa());
    }
    aggiungi(modello, scatole, 0);
    return modello;
  }

  /**
   * I funghi a mensola di una variante: ogni mensola sporge dal retro del
   * blocco, con i pori sotto.
   */
  private ModelFile fungoMensola(int v) {
    // There is one model per variant. The blockstate rotates it according to the face the fungus
    // sits on.
    BlockModelBuilder modello = models().getBuilder("shelf_fungus_" + v)
        .texture("particle", texture("shelf_fungus_top"))
        .texture("top", texture("shelf_fungus_top"))
        .texture("side", texture("shelf_fungus_side"))
        .texture("pores", texture("shelf_fungus_pores"))
        .renderType("cutout");

    List<Scatola> scatole = new ArrayList<>();
    // Each row of MENSOLE[v] holds x1, y1, x2 and y2, followed by how far the shelf sticks out.
    for (int[] m : FungoMensola.MENSOLE[v]) {
      // Mensola piena e, sopra, un gradino più stretto.
      float x1 = m[0];
      float y1 = m[1];
      float x2 = m[2];
      float y2 = m[3];
      // The shelf reaches from the back face at z = 16 forward by that depth. A depth of 5 gives a
      // z range from 11 to 16.
      float z1 = 16 - m[4];
      // The main slab stops one pixel short of y2, where the step takes over.
      scatole.add(new Scatola(x1, y1, z1, x2, y2 - 1, 16,
          "#top", "#pores", "#side"));
      // The step is one pixel in from the slab on the sides and front, but still touches the back
      // face.
      scatole.add(new Scatola(x1 + 1, y2 - 1, z1 + 1, x2 - 1, y2, 16,
          "#top", "#pores", "#side"));
    }
    aggiungi(modello, scatole, 0);
    return modello;
  }

  /**
   * Positions 0 to 8 form a 3x3 grid. The column pos % 3 gives -3, 0 or +3. For example, position
   * 7 lies in column 1 and gets 0.
   */
  private static float spostX(int pos) {
    return (pos % 3 - 1) * 3;
  }

  /**
   * The row is pos / 3 in integer division, giving -3, 0 or +3 for positions 0 to 8. For example,
   * position 7 lies in row 2 and gets +3.
   */
  private static float spostZ(int pos) {
    return (pos / 3 - 1) * 3;
  }

  /**
   * Una metà del fungo pallido: la stessa forma, vista dal blocco di sotto
   * o da quello di sopra.
   */
  private ModelFile fungoPallido(int forma, int pos, boolean sotto) {
    // The name carries stage, position and half, so each combination gets its own file.
    String nome = "pale_toadstool_" + forma + "_" + pos + (sotto ? "_bottom" : "_top");
    BlockModelBuilder modello = models().getBuilder(nome)
        .texture("particle", texture("pale_toadstool_cap"))
        .texture("stem", texture("pale_toadstool_stem"))
        .texture("cap", texture("pale_toadstool_cap"))
        .texture("gills", texture("pale_toadstool_gills"))
        .texture("spot", texture("pale_toadstool_spot"))
        .texture("ring", texture("pale_toadstool_ring"))
        .renderType("cutout");
    // Both halves are built from the same shape. The upper half is shifted down by 16, so it shows
    // only what rises above the lower block.
    aggiungi(modello, formaFungoPallido(forma, pos), sotto ? 0 : 16);
    return modello;
  }

  /**
   * Le scatole del fungo pallido per uno stadio: uno, due o tre funghi
   * piccoli, poi un fungo grande con funghetti attorno scelti dalla
   * posizione.
   */
  private static List<Scatola> formaFungoPallido(int forma, int pos) {
    List<Scatola> s = new ArrayList<>();
    // Stages 1 and 2 move their group by half the grid step. Every other stage moves by the full
    // step. For example, stage 1 at position 0 is centred at x = 8 - 1.5 = 6.5.
    float quanto = forma == 1 || forma == 2 ? 0.5f : 1.0f;
    float x = 8 + spostX(pos) * quanto;
    float z = 8 + spostZ(pos) * quanto;
    // These are the x and z offsets of the small mushrooms that stand around the big one.
    float[][] lati = { { 5.5f, 0 }, { -5.5f, 0 }, { 4, -4.5f }, { -4, -4.5f } };

    switch (forma) {
      // Stage 0 is one mushroom with an 8-pixel stem, so it stays inside the lower block.
      case 0 -> cappello(s, x, z, 0, 8, 4.5f, 0.8f);
      // Stage 1 has two mushrooms of different heights, placed diagonally apart.
      case 1 -> {
        cappello(s, x - 3, z + 2, 0, 8, 3.5f, 0.7f);
        cappello(s, x + 3.5f, z - 2.5f, 0, 5, 2.5f, 0.55f);
      }
      // Stage 2 adds a third, smaller mushroom behind the other two.
      case 2 -> {
        cappello(s, x - 3.5f, z + 2.5f, 0, 9, 3.5f, 0.7f);
        cappello(s, x + 3.5f, z + 2, 0, 6, 2.5f, 0.55f);
        cappello(s, x, z - 4, 0, 4, 2, 0.5f);
      }
      // From stage 3 up there is one mushroom with a 20-pixel stem. Its cap tops out at 24, which
      // is why these stages also fill the upper half.
      default -> {
        cappello(s, x, z, 0, 20, 7, 1.15f);
        // Stage 3 adds no small mushrooms, stage 4 adds one and stage 5 adds two. Each small one
        // is one pixel taller than the one before it.
        for (int k = 0; k < forma - 3; k++) {
          // The % operator binds tighter than ^, so the second index is (pos % 4) ^ 1. That turns
          // 0 into 1 and 2 into 3, mirroring the first mushroom across x. For example, position 6
          // gives slot 2 (4, -4.5) and then slot 3 (-4, -4.5).
          float[] lato = lati[k == 0 ? pos % 4 : pos % 4 ^ 1];
          cappello(s, x + lato[0], z + lato[1], 0, 4 + k, 2.5f, 0.5f);
        }
      }
    }
    return s;
  }

  /** Un fungo: base del gambo, gambo, anello se alto, cappello e macchie. */
  private static void cappello(List<Scatola> s, float x, float z, float y,
      float alto, float raggio, float grosso) {
    // g is the stem's half-width. A thickness of 0.8 gives 1.2, so the stem is 2.4 wide and its
    // base is 3.4 wide.
    float g = 1.5f * grosso;
    // Base del gambo più larga, poi il gambo.
    s.add(new Scatola(x - g - 0.5f, y, z - g - 0.5f, x + g + 0.5f, y + 2, z + g + 0.5f,
        "#stem", "#stem", "#stem"));
    // The stem starts on top of the 2-pixel base and reaches the height given.
    s.add(new Scatola(x - g, y + 2, z - g, x + g, y + alto, z + g,
        "#stem", "#stem", "#stem"));
    // Anello a sette decimi del gambo, solo sui funghi alti.
    if (alto > 12) {
      s.add(new Scatola(x - g - 1, y + alto * 0.7f, z - g - 1,
          x + g + 1, y + alto * 0.7f + 1, z + g + 1, "#ring", "#ring", "#ring"));
    }
    // Cappello a tre strati sempre più stretti, con le lamelle sotto.
    float c = y + alto;
    // The three layers narrow by 1 and then by 2.5 on each side. They are 1.5, 1.5 and 1 pixels
    // thick, so the cap is 4 pixels tall in all.
    s.add(new Scatola(x - raggio, c, z - raggio, x + raggio, c + 1.5f, z + raggio,
        "#cap", "#gills", "#cap"));
    s.add(new Scatola(x - raggio + 1, c + 1.5f, z - raggio + 1,
        x + raggio - 1, c + 3, z + raggio - 1, "#cap", "#gills", "#cap"));
    s.add(new Scatola(x - raggio + 2.5f, c + 3, z - raggio + 2.5f,
        x + raggio - 2.5f, c + 4, z + raggio - 2.5f, "#cap", "#gills", "#cap"));
    // Macchie: poche, lontane dai bordi.
    float[][] macchie = { { -0.55f, -0.3f }, { 0.35f, 0.5f }, { 0.5f, -0.55f } };
    // The spot offsets scale with the radius minus 1.5. For a radius of 7, the first spot sits
    // 0.55 × 5.5 ≈ 3 pixels in negative x from the centre.
    for (float[] m : macchie) {
      float mx = x + m[0] * (raggio - 1.5f);
      float mz = z + m[1] * (raggio - 1.5f);
      s.add(new Scatola(mx - 0.5f, c + 3, mz - 0.5f, mx + 0.5f, c + 3.5f, mz + 0.5f,
          "#spot", "#spot", "#spot"));
    }
  }

  /**
   * This builds every block and item of one wood type. All texture names derive from l.nome, so
   * each texture must exist under block/ with that prefix.
   */
  private void legno(Legno l) {
    String n = l.nome;
    ResourceLocation corteccia = texture(n + "_log");
    ResourceLocation scortecciato = texture("stripped_" + n + "_log");
    ResourceLocation assi = texture(n + "_planks");

    // logBlock finds its side and end textures from the block's own name.
    logBlock(l.tronco.get());
    // Wood uses bark on every face, so the same texture is given for both the side and the end.
    axisBlock(l.legno.get(), corteccia, corteccia);
    logBlock(l.troncoScortecciato.get());
    axisBlock(l.legnoScortecciato.get(), scortecciato, scortecciato);
    simpleBlock(l.assi.get());
    stairsBlock(l.scale.get(), assi);
    slabBlock(l.lastra.get(), assi, assi);
    fenceBlock(l.staccionata.get(), assi);
    fenceGateBlock(l.cancello.get(), assi);
    // The door and trapdoor need the cutout render type, which keeps the transparent pixels in
    // their textures.
    doorBlockWithRenderType(l.porta.get(),
        texture(n + "_door_bottom"), texture(n + "_door_top"), "cutout");
    // The true argument builds the orientable trapdoor models, the ones that turn with the facing.
    trapdoorBlockWithRenderType(l.botola.get(),
        texture(n + "_trapdoor"), true, "cutout");
    buttonBlock(l.bottone.get(), assi);
    pressurePlateBlock(l.piastra.get(), assi);
    // Foglie: il modello soffice in quattro rotazioni casuali.
    ModelFile foglie = foglieSoffici(n);
    // The leaves use the fluffy model in four random Y rotations.
    getVariantBuilder(l.foglie.get()).partialState().setModels(
        new ConfiguredModel(foglie, 0, 0, false),
        new ConfiguredModel(foglie, 0, 90, false),
        new ConfiguredModel(foglie, 0, 180, false),
        new ConfiguredModel(foglie, 0, 270, false));
    simpleBlock(l.arboscello.get(),
        models().cross(n + "_sapling", texture(n + "_sapling")).renderType("cutout"));
    // For signs, the texture only sets the particle, and the planks are used here.
    signBlock(l.cartello.get(), l.cartelloMuro.get(), assi);
    // The hanging sign's particle comes from the stripped log rather than the planks.
    hangingSignBlock(l.cartelloAppeso.get(), l.cartelloAppesoMuro.get(), scortecciato);

    // Oggetti con il modello del blocco.
    for (DeferredBlock<?> blocco : List.of(l.tronco, l.legno, l.troncoScortecciato,
        l.legnoScortecciato, l.assi, l.scale, l.lastra, l.cancello, l.piastra)) {
      // Each item in this list reuses the block model at its registry path.
      oggettoComeBlocco(blocco.get(), nome(blocco.get()));
    }
    // The trapdoor item points at the closed bottom model that the trapdoor helper writes.
    oggettoComeBlocco(l.botola.get(), n + "_trapdoor_bottom");
    // In the inventory the leaves show a plain cube_all model, not the fluffy model with its
    // wings.
    itemModels().getBuilder(n + "_leaves").parent(models()
        .cubeAll(n + "_leaves_inventory", texture(n + "_leaves"))
        .renderType("cutout_mipped"));
    // Fence and button items need their special inventory models, because their block models are
    // only parts.
    itemModels().getBuilder(n + "_fence").parent(
        models().fenceInventory(n + "_fence_inventory", assi));
    itemModels().getBuilder(n + "_button").parent(
        models().buttonInventory(n + "_button_inventory", assi));
    // These items are flat, and their textures are named after their registry paths.
    itemModels().basicItem(l.porta.get().asItem());
    // The wood's sign and boat items are looked up by the same name as the blocks.
    ModItems.Legname legname = ModItems.LEGNAME.get(n);
    itemModels().basicItem(legname.cartello().get());
    itemModels().basicItem(legname.cartelloAppeso().get());
    itemModels().basicItem(legname.barca().get());
    itemModels().basicItem(legname.barcaConBaule().get());
    // The sapling item is flat and drawn with the block texture.
    itemModels().withExistingParent(n + "_sapling", mcLoc("item/generated"))
        .texture("layer0", texture(n + "_sapling"));
  }

  /** Foglie soffici: un cubo pieno con ali di ciuffi fuori da ogni faccia. */
  private ModelFile foglieSoffici(String nome) {
    // The model takes the "_leaves" name, so it overwrites the default that simpleBlock would
    // give. The inventory cube uses a different name to avoid that.
    BlockModelBuilder m = models().getBuilder(nome + "_leaves")
        .texture("particle", texture(nome + "_leaves"))
        .texture("all", texture(nome + "_leaves"))
        .texture("tufts", texture(nome + "_leaves_tufts"))
        .renderType("cutout_mipped");

    // A full cube with each face culled against its neighbour on the same side. Among a mass of
    // leaves, only the outer faces are drawn.
    m.element().from(0, 0, 0).to(16, 16, 16)
        .allFaces((d, f) -> f.texture("#all").cullface(d))
        .end();
    // Un'ala di ciuffi poco fuori da ciascuna delle sei facce.
    float fuori = 1.5f;
    // The wings lie 1.5 pixels outside each of the six faces, so the model is wider than a block.
    ala(m, 0, 0, -fuori, 16, 16, -fuori, Direction.NORTH, Direction.SOUTH);
    ala(m, 0, 0, 16 + fuori, 16, 16, 16 + fuori, Direction.NORTH, Direction.SOUTH);
    ala(m, -fuori, 0, 0, -fuori, 16, 16, Direction.WEST, Direction.EAST);
    ala(m, 16 + fuori, 0, 0, 16 + fuori, 16, 16, Direction.WEST, Direction.EAST);
    // The top and bottom wings are horizontal planes, so they use the up and down faces.
    ala(m, 0, 16 + fuori, 0, 16, 16 + fuori, 16, Direction.UP, Direction.DOWN);
    ala(m, 0, -fuori, 0, 16, -fuori, 16, Direction.UP, Direction.DOWN);
    // Croce di ciuffi al centro, ruotata di 45 gradi.
    m.element().from(0, 0, 8).to(16, 16, 8)
        .rotation().angle(45).axis(Direction.Axis.Y).origin(8, 8, 8).end()
        .face(Direction.NORTH).texture("#tufts").uvs(0, 0, 16, 16).end()
        .face(Direction.SOUTH).texture("#tufts").uvs(0, 0, 16, 16).end()
        .end();
    // Unlike the bushes, this cross exists only in its rotated form, at 45 degrees to the block
    // sides.
    m.element().from(8, 0, 0).to(8, 16, 16)
        .rotation().angle(45).axis(Direction.Axis.Y).origin(8, 8, 8).end()
        .face(Direction.WEST).texture("#tufts").uvs(0, 0, 16, 16).end()
        .face(Direction.EAST).texture("#tufts").uvs(0, 0, 16, 16).end()
        .end();
    return m;
  }

  /** Due quad di fogliame, una faccia per parte. */
  private static void ala(BlockModelBuilder m, float x1, float y1, float z1,
      float x2, float y2, float z2, Direction a, Direction b) {
    // This is the same zero-thickness plane as alaRovo, here used for the leaves.
    m.element().from(x1, y1, z1).to(x2, y2, z2)
        .face(a).texture("#tufts").uvs(0, 0, 16, 16).end()
        .face(b).texture("#tufts").uvs(0, 0, 16, 16).end()
        .end();
  }

  /** I blocchi antichi della casa, con texture vanilla, e la sua porta. */
  private void casa() {
    // Each of these blocks gets a cube with a vanilla texture, and simpleBlockWithItem also writes
    // its item model.
    simpleBlockWithItem(ModBlocks.ANCIENT_STONE_BRICKS.get(),
        models().cubeAll("ancient_stone_bricks", mcLoc("block/stone_bricks")));
    simpleBlockWithItem(ModBlocks.ANCIENT_MOSSY_STONE_BRICKS.get(),
        models().cubeAll("ancient_mossy_stone_bricks", mcLoc("block/mossy_stone_bricks")));
    simpleBlockWithItem(ModBlocks.ANCIENT_CRACKED_STONE_BRICKS.get(),
        models().cubeAll("ancient_cracked_stone_bricks", mcLoc("block/cracked_stone_bricks")));
    simpleBlockWithItem(ModBlocks.ANCIENT_COBBLESTONE.get(),
        models().cubeAll("ancient_cobblestone", mcLoc("block/cobblestone")));
    simpleBlockWithItem(ModBlocks.ANCIENT_MOSSY_COBBLESTONE.get(),
        models().cubeAll("ancient_mossy_cobblestone", mcLoc("block/mossy_cobblestone")));

    // The beam-like blocks use axisBlock, which gives separate side and end textures and turns
    // with the axis. Their items are added by hand.
    axisBlock(ModBlocks.ANCIENT_LOG.get(), mcLoc("block/dark_oak_log"),
        mcLoc("block/dark_oak_log_top"));
    oggettoComeBlocco(ModBlocks.ANCIENT_LOG.get(), "ancient_log");
    simpleBlockWithItem(ModBlocks.ANCIENT_PLANKS.get(),
        models().cubeAll("ancient_planks", mcLoc("block/dark_oak_planks")));
    simpleBlockWithItem(ModBlocks.ANCIENT_ROOF_TILES.get(),
        models().cubeAll("ancient_roof_tiles", mcLoc("block/deepslate_tiles")));
    // La finestra usa il vetro, quindi serve il cutout.
    simpleBlockWithItem(ModBlocks.ANCIENT_WINDOW.get(),
        models().cubeAll("ancient_window", mcLoc("block/glass")).renderType("cutout"));
    axisBlock(ModBlocks.ANCIENT_BEAM.get(), mcLoc("block/stripped_dark_oak_log"),
        mcLoc("block/stripped_dark_oak_log_top"));
    oggettoComeBlocco(ModBlocks.ANCIENT_BEAM.get(), "ancient_beam");
    // The stair item reuses the straight stair model, which has the block's name.
    stairsBlock(ModBlocks.ANCIENT_ROOF_STAIRS.get(), mcLoc("block/deepslate_tiles"));
    oggettoComeBlocco(ModBlocks.ANCIENT_ROOF_STAIRS.get(), "ancient_roof_stairs");

    // La porta usa le texture della quercia scura.
    doorBlockWithRenderType(ModBlocks.VIRGIL_DOOR.get(),
        mcLoc("block/dark_oak_door_bottom"), mcLoc("block/dark_oak_door_top"), "cutout");
    // The door item is flat and drawn with the vanilla dark oak door item texture.
    itemModels().withExistingParent("virgil_door", mcLoc("item/generated"))
        .texture("layer0", mcLoc("item/dark_oak_door"));

  }

  /** L'oggetto del blocco usa il modello di blocco indicato. */
  private void oggettoComeBlocco(Block blocco, String modello) {
    // UncheckedModelFile skips the existence check, so the name can refer to a model written
    // earlier in this same run. A wrong name is not caught here.
    simpleBlockItem(blocco, new ModelFile.UncheckedModelFile(modLoc("block/" + modello)));
  }

  private static ResourceLocation texture(String nome) {
    // All texture paths used here sit under block/ in the lostway namespace.
    return ResourceLocation.fromNamespaceAndPath("lostway", "block/" + nome);
  }

  private static String nome(Block blocco) {
    // The path comes from the block registry, so the block must already be registered when the
    // models are generated.
    return BuiltInRegistries.BLOCK.getKey(blocco).getPath();
  }
}
