/*
 * Block for a horizontally facing altar that gives a player one keepsake item and shows which
 * beasts they have beaten. On the server, a bare-hand use checks the player's inventory and
 * FiereVinte.mancanti: if the player holds neither item, it gives the compass pointed at the first
 * missing beast, or the memento once none is missing, then plays the effects in dono. On the
 * client, animateTick checks each beast with FiereVinte.vintaSulClient and uses posizione to place
 * coloured dust over the socket of each won beast, with gold effects once all are won.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import it.darkforest.entity.FiereVinte;
import it.darkforest.item.BussolaFiere;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * L'Altare delle Fiere: piedistallo orientabile con tre incavi per le Gemme. Al click dona la
 * Bussola delle Fiere (o la Placca di Legno quando tutte le fiere sono vinte), se il giocatore
 * non ne possiede già una.
 */
public class AltareFiere extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Rebuilds the block from its Properties alone; FACING lives in the block state, not in the
     * codec.
     */
    public static final MapCodec<AltareFiere> CODEC = simpleCodec(AltareFiere::new);

    /** Forma: base, piedistallo e lastra superiore. */
    private static final VoxelShape FORMA = Shapes.or(
            Block.box(0, 0, 0, 16, 3, 16),     // base
            Block.box(1, 3, 1, 15, 12, 15),    // piedistallo
            Block.box(0, 12, 0, 16, 15, 16));  // lastra degli incavi
    /** Posizione (x, z) in sedicesimi di blocco dei tre incavi, con orientamento nord. */
    public static final float[][] INCAVI = {{13, 8}, {8, 8}, {3, 8}};
    /**
     * Heights in sixteenths of a block. CIMA matches the top of the slab box in FORMA, the 0.9375
     * (15/16) used as the particle base height in dono and animateTick.
     */
    public static final float FONDO = 13, CIMA = 15;

    public AltareFiere(Properties proprieta) {
        super(proprieta);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override protected MapCodec<? extends HorizontalDirectionalBlock> codec() { return CODEC; }

    /**
     * FACING must be registered here, or the setValue calls in the constructor and in
     * getStateForPlacement would fail on a missing property.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }

    /**
     * The altar faces back toward the placing player, so a player looking north places an altar
     * facing south.
     */
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    /**
     * One shape serves every facing because all three boxes are symmetric in x and z.
     */
    @Override protected VoxelShape getShape(BlockState stato, BlockGetter level, BlockPos pos, CollisionContext ctx) { return FORMA; }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState stato) { return new Gemme(pos, stato); }

    /** Il dono: mai più di uno (bussola, oppure placca se già vinte tutte le fiere). */
    @Override protected InteractionResult useWithoutItem(BlockState stato, Level level, BlockPos pos,
            Player giocatore, BlockHitResult colpo) {
        // The client only reports success; the inventory check and the gift happen on the server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // True when no beast is left to beat; it picks both the gift item and the messages below.
        boolean vinte = FiereVinte.mancanti(giocatore).isEmpty();
        net.minecraft.world.item.Item dono = vinte
                ? it.darkforest.registry.ModItems.WOOD_MEMENTO.get()
                : it.darkforest.registry.ModItems.BEAST_COMPASS.get();
        // già in possesso di bussola o placca: nessun nuovo dono
        if (giocatore.getInventory().hasAnyMatching(s -> s.is(it.darkforest.registry.ModItems.BEAST_COMPASS.get())
                || s.is(it.darkforest.registry.ModItems.WOOD_MEMENTO.get()))) {
            // Holding either item blocks any new gift. The message depends on whether all beasts
            // are won, and a low-pitched amethyst hit marks the refusal.
            giocatore.displayClientMessage(net.minecraft.network.chat.Component.translatable(vinte
                    ? "message.lostway.beast_shrine.silent" : "message.lostway.beast_shrine.has_compass"), true);
            level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_HIT, SoundSource.BLOCKS, 0.7f, 0.7f);
            return InteractionResult.CONSUME;
        }
        ItemStack stack = new ItemStack(dono);
        // Only the compass gets a target. getFirst finds an element because vinte is false, so
        // mancanti returned a non-empty collection. The second value of the state starts empty.
        if (!vinte) {
            // la bussola punta alla prima fiera mancante
            stack.set(it.darkforest.registry.ModComponenti.BUSSOLA.get(), new BussolaFiere.Stato(
                    FiereVinte.mancanti(giocatore).getFirst().id, java.util.Optional.empty()));
        }

        // nell'inventario, altrimenti a terra
        if (!giocatore.getInventory().add(stack)) giocatore.drop(stack, false);
        // The sounds use a null player, so every nearby player hears them, the receiving player
        // included.
        dono(level, pos);
        giocatore.displayClientMessage(net.minecraft.network.chat.Component.translatable(vinte
                ? "message.lostway.beast_shrine.memento" : "message.lostway.beast_shrine.gift"), true);
        return InteractionResult.CONSUME;
    }

    /** Suoni e particelle del dono. */
    private static void dono(Level level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 0.6f, 1.5f);
        level.playSound(null, pos, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.45f, 1.35f);
        level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.2f, 1.1f);
        level.playSound(null, pos, SoundEvents.BELL_RESONATE, SoundSource.BLOCKS, 0.35f, 1.6f);
        // The particles are sent from the server so clients see them. y is the top of the slab,
        // and the counts give 18 end-rod sparks, 40 enchant glyphs and 20 warm gold dust specks.
        if (level instanceof ServerLevel server) {
            double x = pos.getX() + 0.5, y = pos.getY() + 0.9375, z = pos.getZ() + 0.5;
            server.sendParticles(ParticleTypes.END_ROD, x, y + 0.3, z, 18, 0.25, 0.3, 0.25, 0.04);
            server.sendParticles(ParticleTypes.ENCHANT, x, y + 0.6, z, 40, 0.4, 0.5, 0.4, 0.6);
            server.sendParticles(new DustParticleOptions(new Vector3f(1f, 0.85f, 0.4f), 0.8f),
                    x, y + 0.2, z, 20, 0.35, 0.15, 0.35, 0f);
        }
    }

    /** Ogni incavo di una fiera vinta emette polvere del suo colore; con tutte le fiere vinte
     *  l'altare si anima di altre particelle. */
    @Override public void animateTick(BlockState stato, Level level, BlockPos pos, RandomSource r) {
        // Starts true and is cleared by any beast not yet won on the client. The loop still runs
        // to the end, so every won socket keeps its dust.
        boolean tutte = true;
        for (FiereVinte.Fiera f : FiereVinte.Fiera.values()) {
            if (!FiereVinte.vintaSulClient(f)) tutte = false;
            else if (r.nextInt(3) == 0) { // polvere del colore della fiera sopra il suo incavo
                // Socket centre as block-relative x and z, already rotated to the altar's facing.
                float[] c = posizione(stato.getValue(FACING), f);
                // colore gives a packed 0xRRGGBB int, and the shifts below split it into 0..1
                // channels, so 0xFF8000 becomes (1, 0.502, 0). The dust sits 0.05 above the slab,
                // jitters up to ±0.075 in x and z, and drifts upward at 0.02.
                int col = BussolaFiere.colore(f);
                level.addParticle(new DustParticleOptions(new Vector3f(
                        ((col >> 16) & 0xFF) / 255f, ((col >> 8) & 0xFF) / 255f, (col & 0xFF) / 255f), 0.4f),
                        pos.getX() + c[0] + (r.nextDouble() - 0.5) * 0.15, pos.getY() + 0.9375 + 0.05,
                        pos.getZ() + c[1] + (r.nextDouble() - 0.5) * 0.15, 0, 0.02, 0);
            }
        }
        if (!tutte) return;

        // polvere dorata a filo della lastra
        for (int i = 0; i < 3; i++) {
            // Three gold specks per call, spread over 0.15 to 0.85 of the block and up to 0.1
            // above the slab.
            double x = pos.getX() + 0.15 + r.nextDouble() * 0.7;
            double z = pos.getZ() + 0.15 + r.nextDouble() * 0.7;
            double y = pos.getY() + 0.9375 + r.nextDouble() * 0.1;
            level.addParticle(new DustParticleOptions(
                            new Vector3f(1f, 0.78f + r.nextFloat() * 0.15f, 0.3f + r.nextFloat() * 0.2f),
                            0.5f + r.nextFloat() * 0.4f),
                    x, y, z, 0, 0.05, 0);
        }
        if (r.nextInt(3) == 0) { // scintilla che sale lenta
            level.addParticle(ParticleTypes.END_ROD,
                    pos.getX() + 0.3 + r.nextDouble() * 0.4, pos.getY() + 0.9375 + 0.1,
                    pos.getZ() + 0.3 + r.nextDouble() * 0.4,
                    (r.nextDouble() - 0.5) * 0.01, 0.03 + r.nextDouble() * 0.03, (r.nextDouble() - 0.5) * 0.01);
        }
        if (r.nextInt(5) == 0) { // riflessi sopra l'altare
            level.addParticle(ParticleTypes.WAX_OFF,
                    pos.getX() + 0.2 + r.nextDouble() * 0.6, pos.getY() + 1.0 + r.nextDouble() * 0.5,
                    pos.getZ() + 0.2 + r.nextDouble() * 0.6, 0, 0, 0);
        }
    }

    /** Posizione (x, z) di un incavo nel blocco, ruotata secondo l'orientamento. */
    public static float[] posizione(Direction verso, FiereVinte.Fiera f) {
        // Converts sixteenths to an offset from the block centre. f.ordinal() indexes INCAVI, so
        // every Fiera ordinal must be below 3.
        float x = INCAVI[f.ordinal()][0] / 16f - 0.5f, z = INCAVI[f.ordinal()][1] / 16f - 0.5f;
        int quarti = switch (verso) { case EAST -> 1; case SOUTH -> 2; case WEST -> 3; default -> 0; };
        // Each quarter turn maps (x, z) to (-z, x) around the centre. For the first socket, (13,
        // 8) gives (0.3125, 0). Facing east gives (0, 0.3125), returned as (0.5, 0.8125). Facing
        // south gives (-0.3125, 0), returned as (0.1875, 0.5).
        for (int i = 0; i < quarti; i++) { float t = x; x = -z; z = t; }
        return new float[] {x + 0.5f, z + 0.5f};
    }

    /** Block entity dell'altare. */
    public static class Gemme extends BlockEntity {
        public final long[] accese = new long[3];

        public Gemme(BlockPos pos, BlockState stato) { super(it.darkforest.registry.ModBlockEntities.ALTARE.get(), pos, stato); }
    }
}
