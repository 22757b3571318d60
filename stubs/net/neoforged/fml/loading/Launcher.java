// Stand-in for NeoForge's loader and the game's start (see README): the host's part and no more.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.JsonOps;
import it.darkforest.DarkForest;
import it.darkforest.DarkForestClient;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteResourceLoader;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.BiomeSpecialEffects;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.client.event.RegisterSpriteSourceTypesEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

// Loads the mod as NeoForge does, then starts a server with an overworld and one operator player and
// reads commands from standard input as that player. `data DIR` runs the data generators into DIR.
public final class Launcher {
    // The registries in the order their RegisterEvents fire.
    private static final List<ResourceKey<? extends Registry<?>>> ORDER = List.of(Registries.SOUND_EVENT,
            Registries.DATA_COMPONENT_TYPE, NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Registries.ARMOR_MATERIAL,
            Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
            Registries.FEATURE, Registries.STRUCTURE_TYPE, Registries.STRUCTURE_PIECE, Registries.CREATIVE_MODE_TAB);

    public static IEventBus modBus;
    public static ModContainer container;
    public static Path configFile;
    public static final Map<EntityType<?>, RegisterSpawnPlacementsEvent.Placement<?>> spawnPlacements = new HashMap<>();
    public static final Map<ResourceLocation, SpriteSourceType> spriteSources = new HashMap<>();
    public static final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers = new HashMap<>();
    public static final Map<net.minecraft.world.item.Item, ItemColor> itemColors = new HashMap<>();
    public static final Map<ResourceLocation, DimensionSpecialEffects> dimensionEffects = new HashMap<>();
    public static final List<PreparableReloadListener> clientReloadListeners = new ArrayList<>();
    // Atlas id (minecraft:blocks) to its sprites, built from the atlas files' sprite sources.
    public static final Map<ResourceLocation, Map<ResourceLocation, SpriteContents>> atlases = new HashMap<>();
    public static final ResourceManager assets = new ClasspathResources("assets");
    public static final ResourceManager data = new ClasspathResources("data");
    public static CommandDispatcher<CommandSourceStack> commands;
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;

    private Launcher() {}

    public static void main(String[] args) throws IOException {
        if (args.length == 2 && args[0].equals("data")) {
            load(Path.of("run"));
            data(Path.of(args[1]));
            return;
        }
        boot(Path.of("run"));
        for (ResourceKey<? extends Registry<?>> key : ORDER) {
            long own = registry(key).keySet().stream().filter(id -> id.getNamespace().equals(DarkForest.MODID)).count();
            System.out.println("registered " + own + " " + key.location());
        }
        System.out.println("Type commands (e.g. /lostway beasts defeat lonza); end of input stops.");
        // The server thread: 20 ticks a second, and the typed commands in between.
        java.util.concurrent.ScheduledExecutorService server = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        server.scheduleAtFixedRate(() -> {
            // The game ticks its client and its server on separate threads; here one scheduled
            // thread ticks the server level and then the client, one after the other, with
            // commands run between ticks.
            level.tick();
            clientTick();
        }, 50, 50, java.util.concurrent.TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                String typed = line.strip();
                if (!typed.isEmpty()) System.out.println("-> " + server.submit(() -> command(typed)).get());
            }
        } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e);
        } finally {
            server.shutdownNow();
        }
    }

    // Runs one command as the player, printing its feedback; gives the command's result.
    public static int command(String line) {
        CommandSourceStack source = new CommandSourceStack(player, 4, c -> System.out.println(c.getString()));
        try {
            return commands.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
            return 0;
        }
    }

    // Loads the mod and starts the server and the client, once.
    public static synchronized void boot(Path gameDir) {
        if (player != null) return;
        load(gameDir);
        AddReloadListenerEvent reload = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        reload.getListeners().forEach(l -> reload(l, data));
        net.neoforged.neoforge.registries.DataMapLoader.load(data);
        commands = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        RegistryAccess access = new RegistryAccess.ImmutableRegistryAccess(
                it.darkforest.datagen.SelvaMondo.registri().buildRegistries(new RegistryAccess.ImmutableRegistryAccess(List.of())));
        ResourceKey<Level> overworld = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
        ChunkGenerator generator = new ChunkGenerator(new BiomeSource(plains(access)), 63);
        loadTags(access);
        // The seed is fixed at 0 here, for the level and the structure state alike, where a real
        // server takes its seed from its settings or picks one at random.
        level = new ServerLevel(overworld, access, 0L, new ServerChunkCache(generator, new ChunkGeneratorStructureState(0L,
                access.registryOrThrow(Registries.STRUCTURE_SET).stream().toList())), new StructureManager());
        server = new MinecraftServer();
        // The server's advancements: the mod's, as its advancement generator makes them.
        new it.darkforest.datagen.SelvaProgressi().generate(access, a -> server.getAdvancements().put(a.id(), a), new ExistingFileHelper());
        player = new ServerPlayer(server, level, "Player");
        level.addFreshEntity(player);
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(overworld, access);
        mc.player = new LocalPlayer(mc.level, "Player");
        mc.resourceManager = assets;
        mc.level.addFreshEntity(mc.player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // The tags: data/<namespace>/tags/<registry>/<path>.json on the classpath (the mod's own data generation writes
    // them), plus the members of the game's own tags that the stand-in's tag classes list; each bound to its registry,
    // the built-in ones and the level's.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadTags(RegistryAccess access) {
        Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
        BuiltInRegistries.REGISTRY.forEach(r -> registries.put(r.key(), r));
        List.of(Registries.DAMAGE_TYPE, Registries.BIOME).forEach(k -> access.registry(k).ifPresent(r -> registries.put(k, r)));
        Map<net.minecraft.tags.TagKey<?>, List<String>> entries = new LinkedHashMap<>();
        List.of(net.minecraft.tags.BlockTags.VANILLA, net.minecraft.tags.FluidTags.VANILLA, net.minecraft.tags.BiomeTags.VANILLA)
                .forEach(m -> m.forEach((tag, list) -> entries.computeIfAbsent(tag, t -> new ArrayList<>()).addAll(list)));
        data.listResources("tags", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath().substring("tags/".length(), file.getPath().length() - ".json".length());
            registries.keySet().stream().filter(k -> path.startsWith(tagDirectory(k) + "/")).max(java.util.Comparator.comparingInt(k -> tagDirectory(k).length()))
                    .ifPresent(k -> {
                        net.minecraft.tags.TagKey<?> tag = net.minecraft.tags.TagKey.create((ResourceKey) k,
                                ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(tagDirectory(k).length() + 1)));
                        try (Reader reader = resource.openAsReader()) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            List<String> list = entries.computeIfAbsent(tag, t -> new ArrayList<>());
                            if (json.has("replace") && json.get("replace").getAsBoolean()) list.clear();
                            json.getAsJsonArray("values").forEach(v -> list.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
                        } catch (IOException e) {
                            throw new IllegalStateException(file.toString(), e);
                        }
                    });
        });
        registries.values().forEach(r -> bindTags((Registry) r, entries));
    }

    private static String tagDirectory(ResourceKey<?> registry) {
        ResourceLocation id = registry.location();
        return id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    @SuppressWarnings("unchecked")
    private static <T> void bindTags(Registry<T> registry, Map<net.minecraft.tags.TagKey<?>, List<String>> entries) {
        Map<net.minecraft.tags.TagKey<T>, List<net.minecraft.core.Holder<T>>> bound = new HashMap<>();
        entries.keySet().stream().filter(t -> t.registry() == registry.key())
                .forEach(t -> bound.put((net.minecraft.tags.TagKey<T>) t, tagMembers(registry, (net.minecraft.tags.TagKey<T>) t, entries, new java.util.HashSet<>())));
        if (!bound.isEmpty() && registry instanceof MappedRegistry<T> mapped) mapped.bindTags(bound);
    }

    // The tag's elements, those of the tags it names included; names the registry does not hold are left out.
    private static <T> List<net.minecraft.core.Holder<T>> tagMembers(Registry<T> registry, net.minecraft.tags.TagKey<T> tag,
            Map<net.minecraft.tags.TagKey<?>, List<String>> entries, java.util.Set<net.minecraft.tags.TagKey<?>> seen) {
        List<net.minecraft.core.Holder<T>> members = new ArrayList<>();
        if (!seen.add(tag)) return members;
        for (String e : entries.getOrDefault(tag, List.of())) {
            if (e.startsWith("#")) {
                members.addAll(tagMembers(registry, net.minecraft.tags.TagKey.create(registry.key(), ResourceLocation.parse(e.substring(1))), entries, seen));
            } else {
                // Vanilla's tag loader fails a tag that names a missing element unless that entry
                // is marked optional; here every name the registry lacks is skipped silently, and
                // the entries' "required" field is never read.
                registry.getHolder(ResourceKey.create(registry.key(), ResourceLocation.parse(e))).ifPresent(members::add);
            }
        }
        return members;
    }

    // The overworld's biome wherever a run sets none: vanilla plains, an overworld biome.
    private static net.minecraft.core.Holder<Biome> plains(RegistryAccess access) {
        return ((MappedRegistry<Biome>) access.registryOrThrow(Registries.BIOME)).register(
                ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains")),
                new Biome.BiomeBuilder().temperature(0.8F).downfall(0.4F).specialEffects(new BiomeSpecialEffects.Builder()
                        .fogColor(12638463).waterColor(4159204).waterFogColor(329011).skyColor(7907327).build())
                        .mobSpawnSettings(new MobSpawnSettings.Builder().build())
                        .generationSettings(new BiomeGenerationSettings.Builder(null, null).build()).build());
    }

    // Mod loading: construction, registries, config, setup, then the client's loading events.
    public static synchronized void load(Path gameDir) {
        if (modBus != null) return;
        SoundEvents.class.getName();
        DataComponents.class.getName();
        NeoForgeDataMaps.class.getName();
        extendEnums();
        modBus = BusBuilder.builder().build();
        container = new ModContainer(DarkForest.MODID);
        new DarkForest(modBus, container);
        new DarkForestClient(modBus);
        // NeoForge posts a RegisterEvent for every registry; here only the registries listed in
        // ORDER get one, so a registry left out of that list receives no event.
        for (ResourceKey<? extends Registry<?>> key : ORDER) {
            Registry<Object> registry = registry(key);
            modBus.post(new RegisterEvent(key, (id, value) -> Registry.register(registry, id, value)));
        }
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new RegisterSpawnPlacementsEvent(spawnPlacements));
        modBus.post(new RegisterPayloadHandlersEvent(PacketDistributor.REGISTRATIONS));
        configFile = gameDir.resolve("config").resolve(DarkForest.MODID + "-common.toml");
        container.getConfigs().forEach(c -> config((ModConfigSpec) c.getSpec(), configFile));
        setup(new FMLCommonSetupEvent(null));
        Map<BlockEntityType<?>, List<Block>> added = new HashMap<>();
        modBus.post(new BlockEntityTypeAddBlocksEvent(added));
        added.forEach((type, blocks) -> type.getValidBlocks().addAll(blocks));
        // The client's part.
        modBus.post(new RegisterSpriteSourceTypesEvent(spriteSources));
        Map<ModelLayerLocation, java.util.function.Supplier<LayerDefinition>> definitions = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(definitions));
        definitions.forEach((id, definition) -> layers.put(id, definition.get()));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers, blockEntityRenderers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers);
        // Each renderer is created once, at load; in the game they are rebuilt on every resource
        // reload, so reloadResources leaves these instances as they are.
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        modBus.post(new RegisterClientReloadListenersEvent(clientReloadListeners));
        setup(new FMLClientSetupEvent(null));
        modBus.post(new RegisterColorHandlersEvent.Item(itemColors));
        modBus.post(new RegisterDimensionSpecialEffectsEvent(dimensionEffects));
        loadLanguage();
        reloadResources();
    }

    // A client tick: the client level's clock moves on, then ClientTickEvent.Post.
    public static void clientTick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) mc.level.tickTime();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // The client's resource reload: its reload listeners, then each atlas from its sprite sources.
    public static void reloadResources() {
        clientReloadListeners.forEach(l -> reload(l, assets));
        assets.listResources("atlases", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            Map<ResourceLocation, SpriteContents> sprites = new HashMap<>();
            try (Reader reader = resource.openAsReader()) {
                for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("sources")) {
                    SpriteSourceType type = spriteSources.get(ResourceLocation.parse(e.getAsJsonObject().get("type").getAsString()));
                    if (type == null) continue;
                    type.codec().codec().parse(JsonOps.INSTANCE, e).getOrThrow().run(assets, (id, sprite) -> {
                        SpriteContents contents = sprite.apply(new SpriteResourceLoader());
                        if (contents != null) sprites.put(id, contents);
                    });
                }
            } catch (IOException ex) {
                throw new IllegalStateException(file.toString(), ex);
            }
            String path = file.getPath();
            atlases.put(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(8, path.length() - 5)), sprites);
        });
    }

    // Data generation with client and server providers, into the given folder.
    public static void data(Path out) {
        DataGenerator generator = new DataGenerator(out);
        RegistryAccess vanilla = new RegistryAccess.ImmutableRegistryAccess(List.of());
        // The generators get an empty registry access as their lookup provider here, where
        // NeoForge hands them one holding vanilla's built-in registries.
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(vanilla), true, true));
        generator.run();
    }

    // Posts a setup event, then runs the work it enqueued on this (the main) thread.
    private static void setup(Event event) {
        List<Runnable> work = new ArrayList<>();
        // NeoForge dispatches setup events to mods in parallel on worker threads; here listeners
        // run on the calling thread one after another, and the queued work runs only after all of
        // them return.
        modBus.post(event instanceof FMLCommonSetupEvent ? new FMLCommonSetupEvent(work::add) : new FMLClientSetupEvent(work::add));
        work.forEach(Runnable::run);
    }

    @SuppressWarnings("unchecked")
    private static Registry<Object> registry(ResourceKey<? extends Registry<?>> key) {
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
        if (registry == null) {
            registry = Registry.register(BuiltInRegistries.REGISTRY, key.location(),
                    new MappedRegistry<>((ResourceKey<? extends Registry<Object>>) key));
        }
        return (Registry<Object>) registry;
    }

    // The enum extensions file that the mod's neoforge.mods.toml declares: each entry builds a value of its enum from
    // the proxy's parameters.
    private static void extendEnums() {
        String declared = text("META-INF/neoforge.mods.toml").lines().map(String::strip).filter(l -> l.startsWith("enumExtensions"))
                .findFirst().orElseThrow();
        String file = text(declared.substring(declared.indexOf('"') + 1, declared.lastIndexOf('"')));
        for (JsonElement e : JsonParser.parseString(file).getAsJsonObject().getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject parameters = entry.getAsJsonObject("parameters");
            try {
                EnumProxy<?> proxy = (EnumProxy<?>) Class.forName(parameters.get("class").getAsString().replace('/', '.'))
                        .getField(parameters.get("field").getAsString()).get(null);
                Object[] values = new Object[proxy.getEnumClass().getConstructors()[0].getParameterCount()];
                for (int i = 0; i < values.length; i++) values[i] = proxy.getParameter(i);
                proxy.getEnumClass().getConstructors()[0].newInstance(values);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Enum extension " + entry.get("name"), ex);
            }
        }
    }

    // The COMMON config file: written with the defaults when missing, read back when present.
    private static void config(ModConfigSpec spec, Path file) {
        try {
            if (Files.exists(file)) {
                Map<String, String> read = new HashMap<>();
                String section = "";
                for (String line : Files.readAllLines(file)) {
                    line = line.strip();
                    if (line.startsWith("[")) section = line.substring(1, line.length() - 1) + ".";
                    else if (!line.startsWith("#") && line.contains("=")) {
                        read.put(section + line.substring(0, line.indexOf('=')).strip(), line.substring(line.indexOf('=') + 1).strip());
                    }
                }
                for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                    String text = read.get(String.join(".", value.getPath()));
                    // Only boolean and int values are read back from the file; any other value
                    // type keeps its default, whereas NeoForge parses the whole TOML file and
                    // loads every type.
                    if (value instanceof ModConfigSpec.BooleanValue b && text != null) b.set(Boolean.parseBoolean(text));
                    if (value instanceof ModConfigSpec.IntValue i && text != null) i.set(Integer.parseInt(text));
                }
                return;
            }
            StringBuilder out = new StringBuilder();
            String section = "";
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                List<String> path = value.getPath();
                String here = String.join(".", path.subList(0, path.size() - 1));
                if (!here.equals(section)) out.append(out.isEmpty() ? "" : "\n").append('[').append(section = here).append("]\n");
                for (String comment : value.getComment().split("\n")) out.append("\t#").append(comment).append('\n');
                out.append('\t').append(path.getLast()).append(" = ").append(value.getDefault()).append('\n');
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new IllegalStateException("Config " + file, e);
        }
    }

    private static void loadLanguage() {
        // Only en_us files are loaded; the game loads en_us first and then layers the selected
        // language on top of it.
        assets.listResources("lang", id -> id.getPath().endsWith("/en_us.json")).values().forEach(r -> {
            Map<String, String> entries = new HashMap<>();
            try (Reader reader = r.openAsReader()) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Language.getInstance().putAll(entries);
        });
    }

    private static void reload(PreparableReloadListener listener, ResourceManager resources) {
        // The profilers are passed as null and both executors run work on the calling thread,
        // where the game prepares reloads on a background executor and applies them on its main
        // thread.
        listener.reload(CompletableFuture::completedFuture, resources, null, null, Runnable::run, Runnable::run).join();
    }

    private static String text(String name) {
        try (java.io.InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    // The mod's resources on the classpath, as the pack of one type ("assets" or "data").
    private record ClasspathResources(String type) implements ResourceManager {
        @Override
        public Optional<Resource> getResource(ResourceLocation id) {
            URL url = Launcher.class.getClassLoader().getResource(type + "/" + id.getNamespace() + "/" + id.getPath());
            return Optional.ofNullable(url).map(u -> new Resource(u::openStream));
        }

        @Override
        public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
            Map<ResourceLocation, Resource> found = new HashMap<>();
            try {
                for (URL root : java.util.Collections.list(Launcher.class.getClassLoader().getResources(type))) {
                    Path dir = root.getProtocol().equals("jar")
                            ? FileSystems.newFileSystem(root.toURI(), Map.of()).getPath(type) : Path.of(root.toURI());
                    try (Stream<Path> namespaces = Files.list(dir)) {
                        for (Path ns : namespaces.toList()) {
                            Path base = ns.resolve(path);
                            if (!Files.isDirectory(base)) continue;
                            try (Stream<Path> files = Files.walk(base)) {
                                files.filter(Files::isRegularFile).forEach(f -> {
                                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString(),
                                            ns.relativize(f).toString().replace('\\', '/'));
                                    if (filter.test(id)) found.put(id, new Resource(() -> Files.newInputStream(f)));
                                });
                            }
                        }
                    }
                }
            } catch (IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            return found;
        }
    }
}
