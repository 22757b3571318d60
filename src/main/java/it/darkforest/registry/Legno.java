/*
 * Builds and registers one wood's complete block family. The constructor takes a block
 * DeferredRegister, three map colours and a tree grower. For each block it pairs a registry name
 * derived from nome with properties copied from the matching dark oak block. The resulting
 * DeferredBlock holders are public fields, and the list helpers group them so callers can iterate
 * over the logs, the signs or the remaining blocks. The register creates blocks lazily, so a
 * holder resolves only after registration runs.
 */
package it.darkforest.registry;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Il set completo di blocchi di un legno, raggruppato in campi tipizzati.
 * Ogni essenza ha lo stesso insieme di blocchi (tronchi, assi, scale,
 * staccionate, porte, ...), definiti qui una sola volta sul modello della
 * quercia scura.
 */
public final class Legno {
    /**
     * Base of every registry name and of the "darkforest:" ids of set and tipo.
     */
    public final String nome;
    /**
     * Passed to the door, trapdoor, button and pressure plate constructors.
     */
    public final BlockSetType set;
    /**
     * Built on top of set, so set must be assigned first; the fence gate and all four signs take
     * it.
     */
    public final WoodType tipo;

    /**
     * The outer colour corteccia gives these two their map colour, while the stripped pair below
     * use interno.
     */
    public final DeferredBlock<RotatedPillarBlock> tronco;
    public final DeferredBlock<RotatedPillarBlock> legno;
    public final DeferredBlock<RotatedPillarBlock> troncoScortecciato;
    public final DeferredBlock<RotatedPillarBlock> legnoScortecciato;

    /**
     * Registered before scale because the stairs factory reads assi.get().
     */
    public final DeferredBlock<Block> assi;
    public final DeferredBlock<StairBlock> scale;
    public final DeferredBlock<SlabBlock> lastra;
    public final DeferredBlock<FenceBlock> staccionata;
    public final DeferredBlock<FenceGateBlock> cancello;

    public final DeferredBlock<DoorBlock> porta;
    public final DeferredBlock<TrapDoorBlock> botola;
    public final DeferredBlock<ButtonBlock> bottone;
    public final DeferredBlock<PressurePlateBlock> piastra;

    public final DeferredBlock<LeavesBlock> foglie;
    public final DeferredBlock<SaplingBlock> arboscello;

    /**
     * The two wall-mounted variants take their drops from cartello and cartelloAppeso through
     * lootFrom.
     */
    public final DeferredBlock<StandingSignBlock> cartello;
    public final DeferredBlock<WallSignBlock> cartelloMuro;
    public final DeferredBlock<CeilingHangingSignBlock> cartelloAppeso;
    public final DeferredBlock<WallHangingSignBlock> cartelloAppesoMuro;

    /**
     * Package-private, so only code in this package creates woods. Each call registers 19 blocks
     * whose names are built from nome: for example, "elm" yields "elm_log", "stripped_elm_wood",
     * "elm_fence_gate" and "elm_wall_hanging_sign".
     */
    Legno(DeferredRegister.Blocks blocchi, String nome, MapColor corteccia, MapColor interno, MapColor fogliame,
          TreeGrower grower) {
        this.nome = nome;
        // Both ids join the "darkforest" namespace to nome, so for "elm" the set and the wood type
        // are both named "darkforest:elm".
        this.set = BlockSetType.register(new BlockSetType("darkforest:" + nome));
        this.tipo = WoodType.register(new WoodType("darkforest:" + nome, set));

        // Log and wood are pillar blocks with identical dark oak log properties; only their
        // registry names differ.
        tronco = blocchi.registerBlock(nome + "_log",
                RotatedPillarBlock::new,
                copia(Blocks.DARK_OAK_LOG).mapColor(corteccia));
        legno = blocchi.registerBlock(nome + "_wood",
                RotatedPillarBlock::new,
                copia(Blocks.DARK_OAK_LOG).mapColor(corteccia));
        // The stripped variants copy the same log properties but swap in the inner colour.
        troncoScortecciato = blocchi.registerBlock("stripped_" + nome + "_log",
                RotatedPillarBlock::new,
                copia(Blocks.DARK_OAK_LOG).mapColor(interno));
        legnoScortecciato = blocchi.registerBlock("stripped_" + nome + "_wood",
                RotatedPillarBlock::new,
                copia(Blocks.DARK_OAK_LOG).mapColor(interno));

        // registerSimpleBlock builds a plain Block from the copied planks properties; interno
        // becomes the map colour shared by the sawn-wood blocks below.
        assi = blocchi.registerSimpleBlock(nome + "_planks",
                copia(Blocks.DARK_OAK_PLANKS).mapColor(interno));
        // The planks state is read inside the factory, when the register instantiates the stairs,
        // not here; by then assi, registered earlier, already holds its block.
        scale = blocchi.registerBlock(nome + "_stairs",
                p -> new StairBlock(assi.get().defaultBlockState(), p),
                copia(Blocks.DARK_OAK_STAIRS).mapColor(interno));
        lastra = blocchi.registerBlock(nome + "_slab",
                SlabBlock::new,
                copia(Blocks.DARK_OAK_SLAB).mapColor(interno));
        staccionata = blocchi.registerBlock(nome + "_fence",
                FenceBlock::new,
                copia(Blocks.DARK_OAK_FENCE).mapColor(interno));
        // Unlike the door family below, the gate is built from tipo rather than set.
        cancello = blocchi.registerBlock(nome + "_fence_gate",
                p -> new FenceGateBlock(tipo, p),
                copia(Blocks.DARK_OAK_FENCE_GATE).mapColor(interno));

        porta = blocchi.registerBlock(nome + "_door",
                p -> new DoorBlock(set, p),
                copia(Blocks.DARK_OAK_DOOR).mapColor(interno));
        botola = blocchi.registerBlock(nome + "_trapdoor",
                p -> new TrapDoorBlock(set, p),
                copia(Blocks.DARK_OAK_TRAPDOOR).mapColor(interno));
        // 30 is the number of ticks the button stays pressed. It has no mapColor override, so it
        // keeps the dark oak button's colour.
        bottone = blocchi.registerBlock(nome + "_button",
                p -> new ButtonBlock(set, 30, p),
                copia(Blocks.DARK_OAK_BUTTON));
        piastra = blocchi.registerBlock(nome + "_pressure_plate",
                p -> new PressurePlateBlock(set, p),
                copia(Blocks.DARK_OAK_PRESSURE_PLATE).mapColor(interno));

        foglie = blocchi.registerBlock(nome + "_leaves",
                LeavesBlock::new,
                copia(Blocks.DARK_OAK_LEAVES).mapColor(fogliame));
        // grower decides which tree the sapling grows; like the button, it keeps the dark oak map
        // colour.
        arboscello = blocchi.registerBlock(nome + "_sapling",
                p -> new SaplingBlock(grower, p),
                copia(Blocks.DARK_OAK_SAPLING));

        cartello = blocchi.registerBlock(nome + "_sign",
                p -> new StandingSignBlock(tipo, p),
                copia(Blocks.DARK_OAK_SIGN).mapColor(interno));
        // lootFrom receives the standing sign holder, so this block uses the standing sign's loot.
        cartelloMuro = blocchi.registerBlock(nome + "_wall_sign",
                p -> new WallSignBlock(tipo, p),
                copia(Blocks.DARK_OAK_WALL_SIGN).mapColor(interno).lootFrom(cartello));
        cartelloAppeso = blocchi.registerBlock(nome + "_hanging_sign",
                p -> new CeilingHangingSignBlock(tipo, p),
                copia(Blocks.DARK_OAK_HANGING_SIGN).mapColor(interno));
        // Same pairing for hanging signs: the wall-mounted one drops according to cartelloAppeso.
        cartelloAppesoMuro = blocchi.registerBlock(nome + "_wall_hanging_sign",
                p -> new WallHangingSignBlock(tipo, p),
                copia(Blocks.DARK_OAK_WALL_HANGING_SIGN).mapColor(interno).lootFrom(cartelloAppeso));
    }

    /** I quattro tronchi, scortecciati compresi. */
    public List<DeferredBlock<RotatedPillarBlock>> tronchi() {
        // Order is bark log, bark wood, stripped log, stripped wood; List.of returns an immutable
        // list.
        return List.of(tronco, legno, troncoScortecciato, legnoScortecciato);
    }

    /**
     * Standing, wall, ceiling-hanging and wall-hanging signs, typed by their common SignBlock
     * supertype.
     */
    public List<DeferredBlock<? extends SignBlock>> cartelli() {
        return List.of(cartello, cartelloMuro, cartelloAppeso, cartelloAppesoMuro);
    }

    /** Tutti i blocchi del legno tranne i cartelli. */
    public List<DeferredBlock<?>> tutti() {
        // Fifteen entries in field order: logs, the planks family, the redstone blocks, then
        // leaves and sapling; the four signs come from cartelli() instead.
        return List.of(tronco, legno, troncoScortecciato, legnoScortecciato,
                assi, scale, lastra, staccionata, cancello,
                porta, botola, bottone, piastra,
                foglie, arboscello);
    }

    /**
     * ofFullCopy copies every property of padre, and callers then override at most the map colour
     * and the loot source.
     */
    private static BlockBehaviour.Properties copia(Block padre) {
        return BlockBehaviour.Properties.ofFullCopy(padre);
    }
}
