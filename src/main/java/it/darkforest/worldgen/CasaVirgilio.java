package it.darkforest.worldgen;

import it.darkforest.block.AltareFiere;
import it.darkforest.entity.Virgilio;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModStrutture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * Il rifugio di Virgilio: cortile lastricato, casa in pietra antica con tetto
 * a due falde, focolare e comignolo, altare delle fiere davanti alla porta.
 * Virgilio vi compare al centro, rivolto verso la porta.
 */
public class CasaVirgilio extends StructurePiece {

	private static final int RAGGIO = 11;

	private final BlockPos cima;
	private final Rotation giro;
	private final long seme;

	/**
	 * The seed is saved with the piece, so a reloaded piece rebuilds the same variations.
	 */
	CasaVirgilio(BlockPos cima, Rotation giro, long seme) {
		// The box extends one block past RAGGIO on each side and spans y-3..y+12. That covers the
		// dirt at -2 and the chimney and ridge at h 9. Anything placed outside it is never built.
		super(ModStrutture.PEZZO_CASA.get(), 0,
				new BoundingBox(cima.getX() - RAGGIO - 1, cima.getY() - 3, cima.getZ() - RAGGIO - 1,
						cima.getX() + RAGGIO + 1, cima.getY() + 12, cima.getZ() + RAGGIO + 1));
		this.cima = cima;
		this.giro = giro;
		this.seme = seme;
	}

	public CasaVirgilio(CompoundTag tag) {
		super(ModStrutture.PEZZO_CASA.get(), tag);
		this.cima = new BlockPos(tag.getInt("CX"), tag.getInt("CY"), tag.getInt("CZ"));
		// This relies on the ordinal written by addAdditionalSaveData. A value outside Rotation's
		// range throws, and reordering the enum would turn saved houses.
		this.giro = Rotation.values()[tag.getInt("Giro")];
		this.seme = tag.getLong("Seme");
	}

	@Override
	protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
		tag.putInt("CX", cima.getX());
		tag.putInt("CY", cima.getY());
		tag.putInt("CZ", cima.getZ());
		tag.putInt("Giro", giro.ordinal());
		tag.putLong("Seme", seme);
	}

	/** Rotazione che volge la porta, di default a nord, verso il vettore dato. */
	static Rotation versoLaPorta(double dx, double dz) {
		// The larger axis wins, and a tie goes to z. For example, dx=3, dz=-1 gives CLOCKWISE_90,
		// with the door facing east. A zero vector gives NONE.
		if (Math.abs(dx) > Math.abs(dz)) return dx > 0 ? Rotation.CLOCKWISE_90 : Rotation.COUNTERCLOCKWISE_90;
		return dz > 0 ? Rotation.CLOCKWISE_180 : Rotation.NONE;
	}

	@Override
	public void postProcess(WorldGenLevel level, StructureManager strutture, ChunkGenerator gen, RandomSource random,
			BoundingBox riquadro, ChunkPos chunk, BlockPos perno) {
		new Costruttore(level, riquadro).costruisci();
	}

	/** Posa i blocchi in coordinate relative al centro, ruotate secondo
	 *  {@code giro} e limitate al riquadro del chunk in costruzione. */
	private class Costruttore {
		/**
		 * A new Costruttore is made for every chunk call. It holds no state beyond the level and
		 * that chunk's box.
		 */
		private final WorldGenLevel level;
		private final BoundingBox riquadro;

		Costruttore(WorldGenLevel level, BoundingBox riquadro) {
			this.level = level;
			this.riquadro = riquadro;
		}

		private BlockPos pos(int dx, int h, int dz) {
			return cima.offset(new BlockPos(dx, h, dz).rotate(giro));
		}

		private void metti(int dx, int h, int dz, BlockState stato) {
			BlockPos p = pos(dx, h, dz);
			// Placement is clipped to the chunk's riquadro, and the state is turned by giro. All
			// facings in this class are therefore written for the unrotated house, with its door
			// to the north. Flag UPDATE_CLIENTS sends the change without neighbour updates, so
			// doors, vines and candles stay exactly as set.
			if (riquadro.isInside(p)) level.setBlock(p, stato.rotate(giro), Block.UPDATE_CLIENTS);
		}

		private void metti(int dx, int h, int dz, Block blocco) {
			metti(dx, h, dz, blocco.defaultBlockState());
		}

		/** Casualità deterministica per colonna: ogni muro riceve variazioni
		 *  sempre uguali, indipendentemente dall'ordine di costruzione. */
		private RandomSource colonna(int dx, int dz) {
			// Each column reseeds from the stored seed and its own offsets, so a wall that
			// straddles chunks gets the same stone mix in every postProcess call. Muro passes
			// mixed coordinates such as (dx*7+h, dz*3-h) so each height also varies.
			return RandomSource.create(seme + dx * 341873128712L + dz * 132897987541L);
		}

		void costruisci() {
			// Order matters: cortile clears h 0..10 over the whole circle, including the house
			// footprint, so it must run first. Each later step overwrites what came before, for
			// example the floor over the paving and the door over the wall.
			cortile();
			muri();
			esterno();
			tetto();
			dentro();
			dettagli();
			virgilio();
		}

		// --- blocchi di stato --------------------------------------------

		private BlockState scala(Block b, Direction verso, boolean capovolta) {
			return b.defaultBlockState().setValue(StairBlock.FACING, verso)
					.setValue(StairBlock.HALF, capovolta ? Half.TOP : Half.BOTTOM);
		}

		private BlockState lastra(Block b, boolean sopra) {
			return b.defaultBlockState().setValue(SlabBlock.TYPE, sopra ? SlabType.TOP : SlabType.BOTTOM);
		}

		private BlockState tronco(Block b, Direction.Axis asse) {
			return b.defaultBlockState().setValue(RotatedPillarBlock.AXIS, asse);
		}

		/** Lanterna appesa. */
		private BlockState appesa() {
			return Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true);
		}

		/** Botola di abete aperta contro il muro, a fare da scuro. */
		private BlockState scuro(Direction muro) {
			// An open trapdoor, facing away from the wall it rests against.
			return Blocks.SPRUCE_TRAPDOOR.defaultBlockState()
					.setValue(TrapDoorBlock.FACING, muro.getOpposite())
					.setValue(TrapDoorBlock.OPEN, true)
					.setValue(TrapDoorBlock.HALF, Half.BOTTOM);
		}

		private BlockState rampicante(Direction muro) {
			return Blocks.VINE.defaultBlockState().setValue(VineBlock.getPropertyForFace(muro), true);
		}

		private BlockState foglie() {
			// Persistent, so the leaves do not decay with no log nearby.
			return Blocks.DARK_OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true);
		}

		// --- il corpo del rifugio ----------------------------------------

		/** Sgombra il cortile e lo lastrica. */
		private void cortile() {
			for (int dx = -RAGGIO; dx <= RAGGIO; dx++)
				for (int dz = -RAGGIO; dz <= RAGGIO; dz++) {
					// The extra +4 rounds out the circle's edge. At dx=11 only dz of -2..2 pass,
					// since 121+4 = 125.
					if (dx * dx + dz * dz > RAGGIO * RAGGIO + 4) continue;
					for (int h = 0; h <= 10; h++) metti(dx, h, dz, Blocks.AIR);
					// Lastricato misto di pietra, ghiaia e terra.
					RandomSource r = colonna(dx, dz);
					int n = r.nextInt(20);
					Block lastra = n < 8 ? Blocks.STONE_BRICKS
							: n < 12 ? Blocks.MOSSY_STONE_BRICKS
							: n < 14 ? Blocks.CRACKED_STONE_BRICKS
							: n < 16 ? Blocks.COBBLESTONE
							: n < 18 ? Blocks.GRAVEL : Blocks.DIRT_PATH;
					// Viottolo di terra verso la porta.
					if (dz < -RAGGIO + 6 && Math.abs(dx) <= 1) {
						lastra = n < 12 ? Blocks.DIRT_PATH : (n < 16 ? Blocks.GRAVEL : Blocks.COBBLESTONE);
					}
					metti(dx, -1, dz, lastra);
					metti(dx, -2, dz, Blocks.DIRT);
				}
			// La pedana di pietra davanti alla porta.
			for (int dx = -1; dx <= 1; dx++) metti(dx, -1, -5, Blocks.MOSSY_STONE_BRICKS);
			// Lampioni ai due lati del viottolo.
			for (int dx : new int[]{-2, 2}) {
				metti(dx, 0, -RAGGIO + 2, Blocks.MOSSY_COBBLESTONE_WALL);
				metti(dx, 1, -RAGGIO + 2, Blocks.COBBLESTONE_WALL);
				metti(dx, 2, -RAGGIO + 2, Blocks.LANTERN);
			}
		}

		/** Pietra del muro, variata secondo la posizione. */
		private BlockState muro(int dx, int h, int dz) {
			RandomSource r = colonna(dx * 7 + h, dz * 3 - h);
			int n = r.nextInt(10);
			if (h == 0) return (n < 6 ? ModBlocks.ANCIENT_COBBLESTONE : ModBlocks.ANCIENT_MOSSY_COBBLESTONE).get().defaultBlockState();
			if (h == 1 && n < 3) return ModBlocks.ANCIENT_MOSSY_COBBLESTONE.get().defaultBlockState();
			return (n < 6 ? ModBlocks.ANCIENT_STONE_BRICKS
					: n < 8 ? ModBlocks.ANCIENT_MOSSY_STONE_BRICKS
					: ModBlocks.ANCIENT_CRACKED_STONE_BRICKS).get().defaultBlockState();
		}

		/** Finestre su facciata, retro e fianchi. */
		private boolean finestra(int dx, int h, int dz) {
			// Windows are only at h 1..2. That means (±3, ±4) on the front and back and (±5, 0) on
			// the sides.
			if (h < 1 || h > 2) return false;
			return (Math.abs(dz) == 4 && Math.abs(dx) == 3) || (Math.abs(dx) == 5 && dz == 0);
		}

		private void muri() {
			int pareti = 4;   // pareti di facciata e retro
			int testate = 5;  // pareti dei fianchi
			for (int dx = -testate; dx <= testate; dx++)
				for (int dz = -pareti; dz <= pareti; dz++) {
					boolean bordo = Math.abs(dx) == testate || Math.abs(dz) == pareti;
					// Fondazione e pavimento di legno antico.
					metti(dx, -2, dz, ModBlocks.ANCIENT_STONE_BRICKS.get());
					metti(dx, -1, dz, bordo ? ModBlocks.ANCIENT_COBBLESTONE.get() : ModBlocks.ANCIENT_PLANKS.get());
					// Only the perimeter gets walls. Inside cells keep just the plank floor.
					if (!bordo) continue;
					boolean angolo = Math.abs(dx) == testate && Math.abs(dz) == pareti;
					boolean stipite = dz == -pareti && Math.abs(dx) == 1; // stipiti della porta
					for (int h = 0; h <= 4; h++) {
						BlockState s;
						// Corners are vertical logs at every height. The door jambs at dx=±1 are
						// logs only up to h 2, and above that they follow the top-beam rule.
						if (angolo || (stipite && h <= 2)) {
							s = tronco(ModBlocks.ANCIENT_LOG.get(), Direction.Axis.Y);
						} else if (h == 4) {
							// The top beam at h 4 runs along its wall: on the X axis for the front
							// and back, on the Z axis for the sides.
							s = tronco(ModBlocks.ANCIENT_LOG.get(),
									Math.abs(dz) == pareti ? Direction.Axis.X : Direction.Axis.Z);
						} else if (finestra(dx, h, dz)) {
							s = ModBlocks.ANCIENT_WINDOW.get().defaultBlockState();
						} else {
							s = muro(dx, h, dz);
						}
						metti(dx, h, dz, s);
					}
				}
			// Porta e architrave.
			BlockState porta = ModBlocks.VIRGIL_DOOR.get().defaultBlockState()
					.setValue(DoorBlock.FACING, Direction.SOUTH)
					.setValue(DoorBlock.HINGE, DoorHingeSide.LEFT);
			metti(0, 0, -pareti, porta.setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER));
			metti(0, 1, -pareti, porta.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
			// The lintel at h 2 sits above the two-block door, which fills h 0..1.
			metti(0, 2, -pareti, tronco(ModBlocks.ANCIENT_BEAM.get(), Direction.Axis.X));
			// Canna fumaria sul muro di fondo.
			for (int h = 5; h <= 8; h++) metti(0, h, pareti,
					h == 8 ? ModBlocks.ANCIENT_MOSSY_COBBLESTONE.get() : ModBlocks.ANCIENT_COBBLESTONE.get());
		}

		// --- l'esterno: contrafforti, finestre, portico, altare ----------

		private void esterno() {
			// Contrafforti di pietra negli angoli e sui fianchi.
			// Ogni elemento: {dx, dz, indice del verso della scala in cima}.
			int[][] contrafforti = {
					{-5, -5, 0}, {5, -5, 0}, {-5, 5, 2}, {5, 5, 2}, // gli angoli
					{-6, -2, 1}, {6, -2, 3}, {-6, 2, 1}, {6, 2, 3}  // i fianchi
			};
			Direction[] versi = {Direction.SOUTH, Direction.EAST, Direction.NORTH, Direction.WEST};
			for (int[] c : contrafforti) {
				// c[2] indexes versi: 0 is SOUTH, 1 EAST, 2 NORTH, 3 WEST.
				Direction verso = versi[c[2]];
				metti(c[0], 0, c[1], Blocks.MOSSY_STONE_BRICKS);
				metti(c[0], 1, c[1], Blocks.STONE_BRICK_WALL);
				metti(c[0], 2, c[1], Blocks.MOSSY_STONE_BRICK_WALL);
				metti(c[0], 3, c[1], scala(Blocks.STONE_BRICK_STAIRS, verso, false));
			}

			// Davanzali, cornici e scuri attorno alle finestre.
			for (int s : new int[]{-1, 1}) {
				// Facciata e retro.
				for (int dz : new int[]{-4, 4}) {
					// One block outside the wall: -4 becomes -5 and 4 becomes 5.
					int fuori = dz + Integer.signum(dz);
					Direction muro = dz < 0 ? Direction.SOUTH : Direction.NORTH; // verso il muro
					metti(3 * s, 0, fuori, scala(Blocks.STONE_BRICK_STAIRS, muro, true));
					metti(3 * s, 3, fuori, scala(Blocks.DARK_OAK_STAIRS, muro, true));
					metti(2 * s, 1, fuori, scuro(muro));
					metti(2 * s, 2, fuori, scuro(muro));
					metti(4 * s, 1, fuori, scuro(muro));
					metti(4 * s, 2, fuori, scuro(muro));
				}
				// Fianchi.
				Direction muro = s < 0 ? Direction.EAST : Direction.WEST; // verso il muro, sul lato
				metti(6 * s, 0, 0, scala(Blocks.STONE_BRICK_STAIRS, muro, true));
				metti(6 * s, 3, 0, scala(Blocks.DARK_OAK_STAIRS, muro, true));
				// Scuri ai lati della finestra.
				metti(6 * s, 1, -1, scuro(muro));
				metti(6 * s, 2, -1, scuro(muro));
				metti(6 * s, 1, 1, scuro(muro));
				metti(6 * s, 2, 1, scuro(muro));
			}
			// Gronda di legno scuro lungo facciata e retro.
			for (int dx = -4; dx <= 4; dx++) {
				// The front gronda also skips |dx| ≤ 1, where the portico slabs go.
				if (Math.abs(dx) == 3) continue; // sopra le finestre c'è già la cornice
				if (Math.abs(dx) > 1) metti(dx, 3, -5, scala(Blocks.DARK_OAK_STAIRS, Direction.SOUTH, true));
				metti(dx, 3, 5, scala(Blocks.DARK_OAK_STAIRS, Direction.NORTH, true));
			}

			// Il portico: tettoia di lastre su due pali.
			for (int dx = -1; dx <= 1; dx++) {
				metti(dx, 3, -5, lastra(Blocks.DARK_OAK_SLAB, false));
				metti(dx, 3, -6, lastra(Blocks.DARK_OAK_SLAB, false));
			}
			for (int dx : new int[]{-1, 1}) for (int h = 0; h <= 2; h++) metti(dx, h, -6, Blocks.DARK_OAK_FENCE);
			// Lanterna appesa sotto il portico.
			metti(0, 2, -6, appesa());

			// L'altare delle fiere su pietra muschiosa, con le candele.
			metti(-3, -1, -7, ModBlocks.ANCIENT_MOSSY_COBBLESTONE.get());
			metti(-3, 0, -7, ModBlocks.BEAST_SHRINE.get().defaultBlockState().setValue(AltareFiere.FACING, Direction.NORTH));
			metti(-4, 0, -7, Blocks.CANDLE.defaultBlockState().setValue(CandleBlock.CANDLES, 3).setValue(CandleBlock.LIT, true));
			metti(-2, 0, -8, Blocks.CANDLE.defaultBlockState().setValue(CandleBlock.CANDLES, 2).setValue(CandleBlock.LIT, true));
			// Aiuole di fiori lungo la facciata.
			Block[] fiori = {ModBlocks.cespuglioDi(Blocks.POPPY).blocco().get(),
					ModBlocks.cespuglioDi(Blocks.CORNFLOWER).blocco().get(),
					ModBlocks.cespuglioDi(Blocks.OXEYE_DAISY).blocco().get(),
					ModBlocks.cespuglioDi(Blocks.ALLIUM).blocco().get()};
			int f = 0;
			for (int dx : new int[]{-4, -2, 2, 4}) {
				metti(dx, -1, -5, Blocks.GRASS_BLOCK);
				// Four positions for four flowers. The two arrays must stay the same length.
				metti(dx, 0, -5, fiori[f++]);
			}

			// Lanterne agli angoli.
			for (int dx : new int[]{-6, 6}) {
				metti(dx, 3, -5, appesa());
				metti(dx, 3, 5, appesa());
			}
			// Edera sui fianchi.
			for (int s : new int[]{-1, 1}) {
				Direction muro = s < 0 ? Direction.EAST : Direction.WEST;
				for (int dz : new int[]{-3, 3}) {
					// The ivy is 2 or 3 blocks tall, so it runs from h 4 down to h 2 or h 1.
					int alto = colonna(s, dz).nextInt(2) + 2;
					for (int h = 4; h >= 4 - alto; h--) metti(6 * s, h, dz, rampicante(muro));
				}
			}
		}

		// --- il tetto a due falde ----------------------------------------

		private void tetto() {
			BlockState scala = ModBlocks.ANCIENT_ROOF_STAIRS.get().defaultBlockState();
			// Falde a gradoni, dal cornicione al colmo.
			for (int dx = -6; dx <= 6; dx++) {
				// Each step k moves up one block and in one block. The slopes run from h 4 at dz
				// ±5 to h 7 at dz ±2, and the ridge at h 8 covers dz -1..1.
				for (int k = 0; k <= 3; k++) {
					metti(dx, 4 + k, -5 + k, scala.setValue(StairBlock.FACING, Direction.SOUTH));
					// Leaves a gap at (0,5,4) so the back slope does not overwrite the flue that
					// muri laid there.
					if (dx != 0 || k != 1) // passaggio per la canna fumaria
						metti(dx, 4 + k, 5 - k, scala.setValue(StairBlock.FACING, Direction.NORTH));
				}
				// Il colmo.
				metti(dx, 8, -1, scala.setValue(StairBlock.FACING, Direction.SOUTH));
				metti(dx, 8, 1, scala.setValue(StairBlock.FACING, Direction.NORTH));
				metti(dx, 8, 0, ModBlocks.ANCIENT_ROOF_TILES.get());
				metti(dx, 9, 0, lastra(Blocks.DEEPSLATE_TILE_SLAB, false));
			}
			// I timpani sui fianchi, con una finestra al centro.
			for (int dx : new int[]{-5, 5}) {
				for (int k = 1; k <= 3; k++)
					for (int dz = -4 + k; dz <= 4 - k; dz++) {
						BlockState s = (dz == 0)
								? (k == 1 ? ModBlocks.ANCIENT_WINDOW.get().defaultBlockState()
								: tronco(ModBlocks.ANCIENT_LOG.get(), Direction.Axis.Y))
								: ModBlocks.ANCIENT_PLANKS.get().defaultBlockState();
						metti(dx, 4 + k, dz, s);
					}
			}
			// Il comignolo: un falò acceso cinto di muretti.
			metti(0, 9, 4, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
			metti(-1, 9, 4, Blocks.COBBLESTONE_WALL);
			metti(1, 9, 4, Blocks.COBBLESTONE_WALL);
			metti(0, 9, 3, Blocks.COBBLESTONE_WALL);
			metti(0, 9, 5, Blocks.COBBLESTONE_WALL);
		}

		// --- l'interno ---------------------------------------------------

		private void dentro() {
			// Travi a vista sotto il tetto.
			for (int dx : new int[]{-2, 2}) {
				for (int dz = -3; dz <= 3; dz++) metti(dx, 4, dz, tronco(ModBlocks.ANCIENT_BEAM.get(), Direction.Axis.Z));
				metti(dx, 3, 0, appesa());
			}
			// Il focolare di cucina, di fronte alla porta.
			metti(-1, 0, 3, Blocks.BRICKS);
			metti(1, 0, 3, Blocks.BRICKS);
			metti(-1, 1, 3, Blocks.BRICKS);
			metti(1, 1, 3, Blocks.BRICKS);
			metti(0, 0, 3, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true).setValue(CampfireBlock.FACING, Direction.NORTH));
			// Cappa di mattoni con la mensola.
			for (int dx = -1; dx <= 1; dx++) {
				metti(dx, 2, 3, Blocks.BRICKS);
				metti(dx, 3, 3, Blocks.BRICKS);
				metti(dx, 2, 2, scala(Blocks.DARK_OAK_STAIRS, Direction.SOUTH, true));
			}
			metti(-1, 3, 2, Blocks.CANDLE.defaultBlockState().setValue(CandleBlock.CANDLES, 2).setValue(CandleBlock.LIT, true));
			metti(1, 3, 2, Blocks.FLOWER_POT);

			// Librerie sul muro di fondo.
			for (int dx : new int[]{-4, -3, -2, 2, 3, 4})
				for (int h = 0; h <= 2; h++) metti(dx, h, 3, Blocks.BOOKSHELF);
			// Una candela e qualche ragnatela sopra le librerie.
			metti(-3, 3, 3, Blocks.CANDLE.defaultBlockState().setValue(CandleBlock.CANDLES, 3).setValue(CandleBlock.LIT, true));
			metti(-4, 3, 3, Blocks.COBWEB);
			metti(4, 3, 3, Blocks.COBWEB);
			metti(4, 3, -3, Blocks.COBWEB);
			// Il tavolo: lastre rovesciate e candele.
			for (int dz = -1; dz <= 1; dz++) metti(-4, 0, dz, lastra(Blocks.DARK_OAK_SLAB, true));
			metti(-4, 1, 1, Blocks.CANDLE.defaultBlockState().setValue(CandleBlock.CANDLES, 1).setValue(CandleBlock.LIT, true));
			metti(-4, 1, 0, Blocks.BLACK_CANDLE.defaultBlockState().setValue(CandleBlock.CANDLES, 1).setValue(CandleBlock.LIT, false));
			// Una sedia accanto al tavolo.
			metti(-3, 0, 0, scala(Blocks.DARK_OAK_STAIRS, Direction.EAST, false));
			// Leggio accanto alla porta; panca e barili sul lato opposto.
			metti(-4, 0, -3, Blocks.LECTERN.defaultBlockState().setValue(LecternBlock.FACING, Direction.EAST));
			for (int dz = -1; dz <= 1; dz++) metti(4, 0, dz, scala(Blocks.SPRUCE_STAIRS, Direction.EAST, false));
			metti(4, 0, -3, Blocks.BARREL.defaultBlockState().setValue(BarrelBlock.FACING, Direction.UP));
			metti(4, 1, -3, Blocks.POTTED_FERN);
			metti(3, 0, -3, Blocks.BARREL.defaultBlockState().setValue(BarrelBlock.FACING, Direction.NORTH));
			// Libreria cesellata e tappeti sul pavimento.
			metti(-4, 0, -2, Blocks.CHISELED_BOOKSHELF);
			for (int dx = -2; dx <= 2; dx++)
				for (int dz = -2; dz <= 1; dz++) {
					boolean bordo = Math.abs(dx) == 2 || dz == -2 || dz == 1;
					metti(dx, 0, dz, bordo ? Blocks.ORANGE_CARPET : Blocks.RED_CARPET);
				}
			metti(0, 0, -3, Blocks.BROWN_CARPET);
		}

		// --- la vita dentro e intorno alle pietre ------------------------

		private void dettagli() {
			// Ciuffi di foglie sugli spigoli del tetto.
			int[][] verde = {
					{-6, 5, -5}, {-5, 5, -5}, {-6, 6, -4}, {-4, 5, -5},
					{5, 5, 5}, {6, 5, 5}, {6, 6, 4}, {4, 5, 5},
					{-6, 5, 5}, {6, 5, -5}
			};
			for (int[] v : verde) metti(v[0], v[1], v[2], foglie());
			// Ragnatele sotto la gronda.
			metti(-6, 4, 4, Blocks.COBWEB);
			metti(6, 4, -4, Blocks.COBWEB);
		}

		// --- l'abitante --------------------------------------------------

		private void virgilio() {
			BlockPos posto = pos(0, 0, 0);
			// Only the postProcess call whose riquadro holds the centre spawns Virgilio, so he is
			// not added once per chunk.
			if (!riquadro.isInside(posto)) return;
			Virgilio virgilio = ModEntities.VIRGIL.get().create(level.getLevel());
			// If the entity type gives no instance, the house is built without its inhabitant.
			if (virgilio == null) return;
			// Rivolto verso la porta.
			BlockPos porta = pos(0, 0, -4);
			// Yaw is atan2 converted to degrees minus 90. Unrotated, the door is at (0,-4):
			// atan2(-4,0) is -90°, giving yaw -180, facing north. With CLOCKWISE_90 the door moves
			// to (4,0), so atan2 gives 0° and yaw is -90, facing east.
			float yaw = (float) (Mth.atan2(porta.getZ() - posto.getZ(), porta.getX() - posto.getX()) * Mth.RAD_TO_DEG) - 90F;
			// The extra 0.0625 lifts him onto the one-pixel carpet laid at the centre.
			virgilio.moveTo(posto.getX() + 0.5, posto.getY() + 0.0625, posto.getZ() + 0.5, yaw, 0F);
			virgilio.setYHeadRot(yaw);
			virgilio.setYBodyRot(yaw);
			virgilio.finalizeSpawn(level, level.getCurrentDifficultyAt(posto), MobSpawnType.STRUCTURE, null);
			level.addFreshEntityWithPassengers(virgilio);
		}
	}
}
