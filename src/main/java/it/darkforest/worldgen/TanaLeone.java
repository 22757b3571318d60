package it.darkforest.worldgen;

import com.mojang.serialization.MapCodec;

import it.darkforest.entity.Leone;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModStrutture;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * La tana del Leone.
 *
 * Una grande roccia isolata, costruita per colonne dal suolo in su, con una prua
 * sporgente, una rampa a gradini e il Leone in cima. Attorno: ossa, teschi, un baule
 * sotto la prua ed erba dorata ai piedi della roccia.
 */
public class TanaLeone extends Structure {

	public static final MapCodec<TanaLeone> CODEC = simpleCodec(TanaLeone::new);

	private static final ResourceKey<LootTable> BAULE = ResourceKey.create(
		Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath("lostway", "chests/lion_den"));

	/** Altezza della cima della roccia sopra il centro. */
	private static final int CIMA = 8;

	public TanaLeone(Structure.StructureSettings impostazioni) {
		super(impostazioni);
	}

	@Override
	protected Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context) {
		ChunkPos chunk = context.chunkPos();
		int x = chunk.getMiddleBlockX();
		int z = chunk.getMiddleBlockZ();
		ChunkGenerator gen = context.chunkGenerator();
		LevelHeightAccessor altezze = context.heightAccessor();
		RandomState rs = context.randomState();

		if (!TaneFiere.biomaGiusto(context, x, z)) {
			return Optional.empty();
		}
		// Solo su terra ferma e piana: niente acqua, dislivello contenuto.
		int minimo = Integer.MAX_VALUE;
		int massimo = Integer.MIN_VALUE;
		// A water surface makes OCEAN_FLOOR_WG lower than WORLD_SURFACE_WG, so any wet sample
		// rejects the site.
		for (int[] o : new int[][] {{0, 0}, {-8, -10}, {8, -10}, {-8, 12}, {8, 12}}) {
			int sopra = gen.getFirstFreeHeight(x + o[0], z + o[1], Heightmap.Types.WORLD_SURFACE_WG, altezze, rs);
			int fondo = gen.getFirstFreeHeight(x + o[0], z + o[1], Heightmap.Types.OCEAN_FLOOR_WG, altezze, rs);
			if (fondo < sopra) {
				return Optional.empty();
			}
			minimo = Math.min(minimo, sopra);
			massimo = Math.max(massimo, sopra);
		}
		// The dry samples may differ by at most 4 blocks in height.
		if (massimo - minimo > 4) {
			return Optional.empty();
		}

		BlockPos centro = new BlockPos(x, gen.getFirstFreeHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, altezze, rs), z);
		Rotation giro = Rotation.getRandom(context.random());
		long seme = context.random().nextLong();
		return Optional.of(new Structure.GenerationStub(centro, b -> b.addPiece(new Pezzo(centro, giro, seme))));
	}

	@Override
	public StructureType<?> type() {
		return ModStrutture.TANA_LEONE.get();
	}

	public static class Pezzo extends StructurePiece {

		private static final int RAGGIO = 16;
		private final BlockPos centro;
		private final Rotation giro;
		private final long seme;

		Pezzo(BlockPos centro, Rotation giro, long seme) {
			// Box spans y - 6 to y + CIMA + 4. A radius of 16 covers the rotated rock and the
			// grass ring, which reaches dz = 16.
			super(ModStrutture.PEZZO_TANA_LEONE.get(), 0, new BoundingBox(
				centro.getX() - RAGGIO, centro.getY() - 6, centro.getZ() - RAGGIO,
				centro.getX() + RAGGIO, centro.getY() + CIMA + 4, centro.getZ() + RAGGIO));
			this.centro = centro;
			this.giro = giro;
			this.seme = seme;
		}

		public Pezzo(CompoundTag tag) {
			super(ModStrutture.PEZZO_TANA_LEONE.get(), tag);
			this.centro = new BlockPos(tag.getInt("CX"), tag.getInt("CY"), tag.getInt("CZ"));
			// Stored as ordinal, so the order of Rotation values must stay the same for saved
			// pieces to load.
			this.giro = Rotation.values()[tag.getInt("Giro")];
			this.seme = tag.getLong("Seme");
		}

		@Override
		protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
			tag.putInt("CX", centro.getX());
			tag.putInt("CY", centro.getY());
			tag.putInt("CZ", centro.getZ());
			tag.putInt("Giro", giro.ordinal());
			tag.putLong("Seme", seme);
		}

		@Override
		public void postProcess(WorldGenLevel level, StructureManager strutture, ChunkGenerator gen,
				RandomSource random, BoundingBox riquadro, ChunkPos chunk, BlockPos pos) {
			new Costruttore(level, riquadro).costruisci();
		}

		/** Geometria per colonna, limitata al riquadro del chunk in costruzione. */
		private class Costruttore {

			private final WorldGenLevel level;
			private final BoundingBox riquadro;
			private final int y;

			Costruttore(WorldGenLevel level, BoundingBox riquadro) {
				this.level = level;
				this.riquadro = riquadro;
				this.y = centro.getY();
			}

			private BlockPos pos(int dx, int h, int dz) {
				return centro.offset(new BlockPos(dx, h, dz).rotate(giro));
			}

			private boolean dentro(BlockPos p) {
				return riquadro.isInside(p);
			}

			private void metti(BlockPos p, BlockState stato) {
				if (dentro(p)) {
					// UPDATE_CLIENTS sends the change to clients without neighbour updates.
					level.setBlock(p, stato, Block.UPDATE_CLIENTS);
				}
			}

			/** Il "caso" di una colonna: deterministico, indipendente dall'ordine. */
			private RandomSource colonna(int dx, int dz) {
				// Seeded only from seme and the unrotated offsets, so a column gets the same
				// values whichever chunk builds it and in whatever order chunks run. roccia() and
				// rupe() both rely on this.
				return RandomSource.create(seme + dx * 341873128712L + dz * 132897987541L);
			}

			/**
			 * Altezze di roccia di una colonna, come {sotto, sopra}: la roccia copre
			 * h in [sotto, sopra). Se sopra e' 0 la colonna e' vuota.
			 */
			private int[] roccia(int dx, int dz) {
				// Noise lies in [-0.7, 0.7), so it can shift a rim column by at most one block
				// after rounding.
				double rumore = (colonna(dx, dz).nextDouble() - 0.5) * 1.4;
				int sopra = 0;       // niente roccia di default
				int sotto = 0;
				// Masso stondato: pieno al centro, il bordo scende con un po' di rumore.
				double d = Math.sqrt((dx / 7.0) * (dx / 7.0) + ((dz - 2) / 7.0) * ((dz - 2) / 7.0));
				if (d <= 1.0) {
					// Full height inside d < 0.55, then a linear drop to about 0 at d = 1. For
					// example, d = 0.775 gives 8 * 0.225 / 0.45 = 4, and noise in [-0.7, 0.7)
					// rounds that to 3..5.
					sopra = (d < 0.55) ? CIMA : (int) Math.round(CIMA * (1.0 - d) / 0.45 + rumore);
					sopra = Mth.clamp(sopra, 0, CIMA);
				}
				// La prua: uno sperone alto quanto la cima, sospeso dove sotto non c'e' roccia.
				if (dz <= -3 && dz >= -10 && Math.abs(dx) <= (dz < -7 ? 1 : 2)) {
					int spessore = dz < -7 ? 2 : 3;   // in punta si assottiglia
					if (sopra == 0) {
						sotto = CIMA - spessore;
					}
					sopra = CIMA;
				}
				// La rampa: scende di un blocco a ogni passo verso il muso.
				if (dz >= 5 && dz <= 13 && Math.abs(dx) <= 2) {
					// At dz = 5 this gives 8 and at dz = 13 it gives 0. The ramp only raises a
					// column, never lowers the boulder.
					int rampa = Mth.clamp(CIMA - (dz - 5), 0, CIMA);
					if (rampa > sopra) {
						sopra = rampa;
						sotto = 0;
					}
				}
				return new int[]{sotto, sopra};
			}

			/** Le colonne della rampa davanti alla roccia. */
			private boolean rampa(int dx, int dz) {
				// This starts at dz = 6. At dz = 5 the ramp is already CIMA high, so that column
				// is topped like the summit.
				return dz >= 6 && dz <= 13 && Math.abs(dx) <= 2;
			}

			/** Roccia variegata. */
			private BlockState pietra(RandomSource r) {
				int n = r.nextInt(12);
				return n < 5 ? Blocks.STONE.defaultBlockState()
					: n < 8 ? Blocks.ANDESITE.defaultBlockState()
					: n < 9 ? Blocks.COBBLESTONE.defaultBlockState()
					: n < 10 ? Blocks.TUFF.defaultBlockState()
					: n < 11 ? Blocks.MOSSY_COBBLESTONE.defaultBlockState()
					: Blocks.GRANITE.defaultBlockState();
			}

			/** Cima della roccia: pietra piu' liscia. */
			private BlockState cima(RandomSource r) {
				int n = r.nextInt(6);
				return n < 2 ? Blocks.SMOOTH_STONE.defaultBlockState()
					: n < 4 ? Blocks.STONE.defaultBlockState()
					: n < 5 ? Blocks.ANDESITE.defaultBlockState()
					: Blocks.POLISHED_ANDESITE.defaultBlockState();
			}

			void costruisci() {
				rupe();
				dintorni();
				leone();
			}

			/** La roccia: una colonna per ogni punto, con la base fissata al suolo. */
			private void rupe() {
				for (int dx = -9; dx <= 9; dx++) {
					for (int dz = -11; dz <= 14; dz++) {
						BlockPos base = pos(dx, 0, dz);
						// Only the chunk whose box holds the column builds it. Columns split
						// across chunks are never built twice or partly.
						if (!riquadro.isInside(base.getX(), riquadro.minY(), base.getZ())) {
							continue;
						}
						RandomSource r = colonna(dx, dz);
						// roccia() takes exactly one nextDouble from the same seed for its noise.
						// If that count changes, this skip must change with it, or block choices
						// will repeat the noise value.
						r.nextDouble();   // salta il valore gia' usato come rumore in roccia()
						int[] rr = roccia(dx, dz);
						int sotto = rr[0];
						int sopra = rr[1];
						if (sopra == 0) {
							continue;        // nessuna roccia in questa colonna
						}
						// Base: sotto l'orlo riempie aria e acqua con terra (pietra nell'ultimo
						// strato), cosi' il masso posa sempre sul suolo.
						if (sotto == 0) {
							int suolo = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, base.getX(), base.getZ());
							// Fills from three below the lower of ground and centre up to y - 1.
							// Only air or fluid is replaced, except y - 1, which always gets
							// stone.
							for (int yy = Math.min(suolo, y) - 3; yy < y; yy++) {
								BlockPos p = new BlockPos(base.getX(), yy, base.getZ());
								if (level.getBlockState(p).isAir() || !level.getFluidState(p).isEmpty()
									|| yy == y - 1) {
									metti(p, yy == y - 1 ? pietra(r) : Blocks.DIRT.defaultBlockState());
								}
							}
						}
						boolean suRampa = rampa(dx, dz) && sopra < CIMA;
						for (int h = sotto; h < sopra; h++) {
							// L'ultimo blocco della rampa e' ghiaia o terra grezza, quello della cima pietra liscia.
							BlockState s = h < sopra - 1 ? pietra(r)
								: suRampa ? (r.nextInt(3) == 0 ? Blocks.GRAVEL.defaultBlockState()
									: Blocks.COARSE_DIRT.defaultBlockState())
								: sopra == CIMA ? cima(r) : pietra(r);
							metti(new BlockPos(base.getX(), y + h, base.getZ()), s);
						}
						// Sgombra un po' d'aria sopra la colonna e sotto la prua sospesa.
						for (int h = sopra; h <= sopra + 2; h++) {
							BlockPos p = new BlockPos(base.getX(), y + h, base.getZ());
							if (dentro(p) && !level.getBlockState(p).isAir()) {
								metti(p, Blocks.AIR.defaultBlockState());
							}
						}
						// h = 0 is left alone, so a hanging column keeps the ground under it while
						// the gap up to the spur is emptied.
						for (int h = 1; h < sotto; h++) {
							metti(new BlockPos(base.getX(), y + h, base.getZ()), Blocks.AIR.defaultBlockState());
						}
					}
				}
			}

		/** Ossa, teschi, un baule e un po' di verde attorno alla roccia. */
		private void dintorni() {
			// Independent of the column seeds. Every draw here is taken in every chunk, so the grass
			// falls in the same places whichever chunk builds it.
			RandomSource r = RandomSource.create(seme ^ 0x1E0EL);
			// Ossa sparse e teschi attorno alla roccia.
			for (int[] o : new int[][]{{-4, -6, 0}, {5, -3, 1}, {-6, 6, 0}}) {
				BlockPos p = aTerra(o[0], o[1]);
				if (p != null && level.isEmptyBlock(p)) {
					metti(p, Blocks.BONE_BLOCK.defaultBlockState()
						.setValue(RotatedPillarBlock.AXIS, ruota(o[2] == 0 ? Direction.Axis.Z : Direction.Axis.X)));
				}
			}
			for (int[] t : new int[][]{{-2, -9}, {3, -11}, {6, 4}}) {
				BlockPos p = aTerra(t[0], t[1]);
				int verso = r.nextInt(16);
				// A skull is placed only on a solid block.
				if (p != null && level.isEmptyBlock(p) && level.getBlockState(p.below()).isSolid()) {
					metti(p, Blocks.SKELETON_SKULL.defaultBlockState()
						.setValue(SkullBlock.ROTATION, verso));
				}
			}
			// Il baule: sotto la prua, rivolto verso l'esterno.
			BlockPos baule = sottoLaPrua(1, -6);
			if (baule != null) {
				BlockPos fuori = pos(1, 0, -12);
				// Points toward a spot past the spur tip, so the chest faces outward under any
				// rotation.
				Direction verso = Direction.getNearest(fuori.getX() - baule.getX(), 0, fuori.getZ() - baule.getZ());
				// The column was checked in sottoLaPrua, so only the chunk holding it places the
				// chest.
				level.setBlock(baule, Blocks.CHEST.defaultBlockState()
					.setValue(ChestBlock.FACING, verso), Block.UPDATE_CLIENTS);
				RandomizableContainer.setBlockEntityLootTable(level,
					RandomSource.create(seme), baule, BAULE);
			}
			// Ciuffi di erba dorata ai piedi della roccia.
			for (int i = 0; i < 30; i++) {
				double angolo = r.nextDouble() * Math.PI * 2;
				double raggio = 8 + r.nextDouble() * 6;
				int dx = (int) Math.round(Math.cos(angolo) * raggio);
				int dz = (int) Math.round(Math.sin(angolo) * raggio) + 2;
				// Mai sulla rampa e mai dove sale la roccia.
				if (rampa(dx, dz) || roccia(dx, dz)[1] > 0) {
					continue;
				}
				BlockPos p = aTerra(dx, dz);
				BlockState erba = ModBlocks.TALL_GOLDEN_GRASS.get().defaultBlockState();
				// Both halves must fall inside the box before either is set.
				if (p != null && level.isEmptyBlock(p) && level.isEmptyBlock(p.above())
					&& erba.canSurvive(level, p) && dentro(p.above())) {
					level.setBlock(p, erba.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER), Block.UPDATE_CLIENTS);
					level.setBlock(p.above(), erba.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER), Block.UPDATE_CLIENTS);
				}
			}
			// Chiazze di terra grezza davanti alla rampa.
			for (int dz = 14; dz <= 16; dz++) {
				for (int dx = -2; dx <= 2; dx++) {
					BlockPos p = aTerra(dx, dz);
					// Offsetting dx by 70 moves these seeds off the rock columns (-9..9). Each
					// draw gives about a 60% chance of a patch.
					if (p != null && colonna(dx + 70, dz).nextInt(10) < 6
						&& level.getBlockState(p.below()).is(BlockTags.DIRT)) {
						metti(p.below(), Blocks.COARSE_DIRT.defaultBlockState());
					}
				}
			}
		}

			/** Ruota un asse orizzontale secondo il giro: le ossa seguono la rotazione. */
			private Direction.Axis ruota(Direction.Axis asse) {
				boolean girato = giro == Rotation.CLOCKWISE_90 || giro == Rotation.COUNTERCLOCKWISE_90;
				// A quarter turn swaps X and Z. Half turns leave the axis unchanged.
				return !girato ? asse : asse == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
			}

			/** Il primo blocco d'aria su un blocco solido, cercando dall'alto nella colonna data. */
			private BlockPos sottoLaPrua(int dx, int dz) {
				BlockPos b = pos(dx, 0, dz);
				if (!riquadro.isInside(b.getX(), riquadro.minY(), b.getZ())) {
					return null;
				}
				// Under the spur at (1,-6) the hanging rock starts at h = 5 and h 1..4 were
				// cleared, so the search finds the floor under the overhang.
				for (int h = 4; h >= -4; h--) {   // da y+4 fino a y-4
					BlockPos p = new BlockPos(b.getX(), y + h, b.getZ());
					if (level.isEmptyBlock(p) && level.getBlockState(p.below()).isSolid()) {
						return p;
					}
				}
				return null;
			}

			/** La superficie in un punto, o null se fuori dal riquadro. */
			private BlockPos aTerra(int dx, int dz) {
				BlockPos b = pos(dx, 0, dz);
				if (!riquadro.isInside(b.getX(), riquadro.minY(), b.getZ())) {
					return null;
				}
				int suolo = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, b.getX(), b.getZ());
				return new BlockPos(b.getX(), suolo, b.getZ());
			}

		/** Il Leone sulla cima della roccia, rivolto verso la prua. */
		private void leone() {
			// Offset (0,1) lies in the full-height core, so the top here is always CIMA.
			BlockPos p = pos(0, CIMA, 1);   // sulla cima
			// Only the chunk whose box holds the summit spawns the lion, so it is spawned at most
			// once.
			if (!dentro(p)) {
				return;
			}
			Leone leone = ModEntities.LION.get().create(level.getLevel());
			if (leone == null) {
				return;
			}
			BlockPos prua = pos(0, CIMA, -8);
			// Converts the atan2 angle to Minecraft yaw, where 0 faces +Z, hence the -90.
			float yaw = (float) (Mth.atan2(prua.getZ() - p.getZ(), prua.getX() - p.getX()) * Mth.RAD_TO_DEG) - 90.0F;
			leone.moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, yaw, 0);
			leone.setYHeadRot(yaw);
			leone.tana(p);
			leone.finalizeSpawn(level, level.getCurrentDifficultyAt(p), MobSpawnType.STRUCTURE, null);
			level.addFreshEntityWithPassengers(leone);
		}
		}
	}
}
