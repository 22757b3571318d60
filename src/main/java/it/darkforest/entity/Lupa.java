package it.darkforest.entity;

import it.darkforest.item.PellicciaLupa;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;
import it.darkforest.registry.ModSounds;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * La Lupa: un boss con due forme. In prima forma sorveglia il covo e col morso ruba il cibo; a metà
 * salute si trasforma nella seconda forma, più grande e più forte, e con l'ululato chiama i lupi.
 * Sotto un decimo della salute fugge, lascia la pelliccia e torna al covo dopo un'assenza.
 */
public class Lupa extends Monster implements GeoEntity, Attore {

	// stati dell'incontro
	public static final int SVEGLIA = 0;
	public static final int RIPOSA = 1;
	public static final int ULULATO = 2;
	public static final int MANGIA = 3;
	public static final int FUGA = 4;
	public static final int ASSENTE = 5;
	public static final int TRASFORMA = 6;

	private static final EntityDataAccessor<Integer> STATO =
			SynchedEntityData.defineId(Lupa.class, EntityDataSerializers.INT);
	/** 1 = prima forma, 2 = seconda forma. */
	private static final EntityDataAccessor<Integer> FASE =
			SynchedEntityData.defineId(Lupa.class, EntityDataSerializers.INT);

	private static final RawAnimation FERMA = RawAnimation.begin().thenLoop("animation.she_wolf.idle");
	private static final RawAnimation CAMMINA = RawAnimation.begin().thenLoop("animation.she_wolf.walk");
	private static final RawAnimation CORRE = RawAnimation.begin().thenLoop("animation.she_wolf.run");
	private static final RawAnimation ULULA_ANIM = RawAnimation.begin().thenLoop("animation.she_wolf.howl");
	private static final RawAnimation MANGIA_ANIM = RawAnimation.begin().thenLoop("animation.she_wolf.eat");
	private static final RawAnimation FUGA_ANIM = RawAnimation.begin().thenLoop("animation.she_wolf.flee");
	private static final RawAnimation RIPOSA_ANIM = RawAnimation.begin().thenLoop("animation.she_wolf.rest");
	private static final RawAnimation MORSO = RawAnimation.begin().thenPlay("animation.she_wolf.bite");
	private static final RawAnimation TRASFORMA_ANIM = RawAnimation.begin().thenPlay("animation.she_wolf.transform");

	// vicinanze, tutte in blocchi.
	/** Quanto vicino bisogna arrivare a piedi, per svegliarla. */
	private static final double SVEGLIA_IN_PIEDI = 16.0;
	/** Quanto vicino bisogna arrivare da accovacciati. */
	private static final double SVEGLIA_CHINATI = 8.0;
	/** Oltre questa distanza dal covo lascia perdere il bersaglio. */
	private static final double GUINZAGLIO = 48.0;
	/** Oltre questa distanza dal bersaglio molla la presa. */
	private static final double INSEGUE = 36.0;

	private static final double VITA = 300.0;
	/** Sotto questa frazione di salute fugge. */
	private static final float SOGLIA_FUGA = 0.10f;
	/** Sotto questa frazione di salute è ferita e cerca cibo più lontano. */
	private static final float FERITA = 0.60f;

	/** Tick fra l'inizio del morso e il colpo. */
	private static final int IMPATTO = 6;

	private static final int DURATA_ULULATO = 48;
	/** Dopo quanti tick d'ululato parte il richiamo alla muta (se è in chiamata). */
	private static final int CHIAMATA = 14;
	private static final int DURATA_PASTO = 40;
	private static final int DURATA_FUGA = 40;
	private static final int DURATA_TRASFORMA = 60;

	/** Tick mancanti alla fine della metamorfosi quando ruggisce. */
	private static final int RINGHIO = 18;

	/** Quanto è più grande nella seconda forma. */
	public static final float CRESCITA = 1.2f;

	/** Quanti danni subisce mentre mangia, prima di interrompere il pasto. */
	private static final float PASTO_INTERROTTO = 15.0f;

	/** La chiamata si ferma quando ha già tanti seguaci vivi. */
	private static final int MAX_LUPI = 4;
	private static final int MAX_LUPI_FURIA = 5;

	/** Quanti cibi rubati tiene nello stomaco. */
	private static final int STOMACO = 9;
	/** Quanto resta assente dopo una fuga, in tick. */
	private static final long ASSENZA = 72000L;

	private static final ResourceLocation BRAMA =
			ResourceLocation.fromNamespaceAndPath("lostway", "she_wolf_greed");
	private static final ResourceLocation BRAMA_MORSO =
			ResourceLocation.fromNamespaceAndPath("lostway", "she_wolf_greed_bite");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private final ServerBossEvent barra = new ServerBossEvent(
			getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);

	/** Il covo, a cui torna quando non ha bersagli. */
	@Nullable
	private BlockPos tana;

	/** Quanto è cresciuta, da 0 (prima forma) a 1 (seconda forma), e il valore del tick prima:
	 *  così il rigonfiarsi si interpola tra i tick invece di avanzare a scatti. */
	private float crescita;
	private float crescitaPrima;

	/** Tick rimasti allo stato in corso. */
	private int tempo;
	private boolean chiama;

	/** Da quanto non ha un bersaglio. Dopo un po' torna al covo e si calma: non insegue all'infinito. */
	private int calma;
	private int prossimoUlulato = 300;
	private int prossimoPasto;
	private float dannoNelPasto;

	/** Cosa sta mangiando. */
	private ItemStack pasto = ItemStack.EMPTY;
	/** Il cibo rubato, che mangia quando è ferita. */
	private final List<ItemStack> stomaco = new ArrayList<>();

	/** I giocatori che l'hanno colpita. */
	private final Set<UUID> cacciatori = new HashSet<>();
	/** Direzione della fuga. */
	private Vec3 fugaVerso = Vec3.ZERO;
	/** Non raggiunge la preda e la aspetta a distanza. */
	private boolean aspetta;

	/** Quando tornerà a farsi vedere, dopo la fuga. */
	private long ritorno;

	// i pilastri: quanto rode per abbatterne uno, quanto ci prova al massimo, quanto dura la ritirata.
	private static final int ROSICCHIA_PER = 40;
	private static final int RODE_MAX = 120;
	private static final int RITIRATA_MAX = 60;

	public Lupa(EntityType<? extends Monster> tipo, Level level) {
		super(tipo, level);
		// She gives no experience.
		this.xpReward = 0;
	}

	public static AttributeSupplier.Builder attributi() {
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, VITA)
				.add(Attributes.MOVEMENT_SPEED, 0.32)
				.add(Attributes.ATTACK_DAMAGE, 10.0)
				.add(Attributes.ARMOR, 10.0)
				.add(Attributes.ARMOR_TOUGHNESS, 4.0)
				.add(Attributes.FOLLOW_RANGE, INSEGUE)
				.add(Attributes.KNOCKBACK_RESISTANCE, 0.6)
				.add(Attributes.STEP_HEIGHT, 1.1)
				.add(Attributes.ATTACK_KNOCKBACK, 0.4);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(STATO, SVEGLIA);
		builder.define(FASE, 1);
	}

	/** 1 prima della metamorfosi, 2 nella seconda forma. */
	public int fase() {
		return this.entityData.get(FASE);
	}

	private void fase(int nuova) {
		this.entityData.set(FASE, nuova);
	}

	/** È più grande, nella seconda forma: la hitbox segue il modello, così non si colpisce l'aria. */
	@Override
	protected EntityDimensions getDefaultDimensions(Pose posa) {
		EntityDimensions base = super.getDefaultDimensions(posa);
		return fase() == 2 ? base.scale(CRESCITA) : base;
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> dato) {
		super.onSyncedDataUpdated(dato);
		if (FASE.equals(dato)) {
			// The dimensions depend on FASE, so both sides recompute the hitbox whenever the
			// synced phase changes.
			this.refreshDimensions();
		}
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level().isClientSide) {
			this.crescitaPrima = this.crescita;
			float verso = fase() == 2 ? 1.0f : 0.0f;
			// Growth moves at most 1/30 per client tick, so a full change between forms takes 30
			// ticks, 1.5 seconds at 20 ticks per second.
			this.crescita += Mth.clamp(verso - this.crescita, -1f / 30f, 1f / 30f);
		}
	}

	/** Quanto s'è rigonfiata nel frame del client, interpolando fra il valore del tick scorso e quello
	 *  corrente: è con questo che il renderer ingrandisce il modello.
	 */
	public float crescita(float partialTick) {
		return Mth.lerp(partialTick, this.crescitaPrima, this.crescita);
	}

	/** In che stato è, come numero.
	 *
	 *  @return un <code>int</code> fra gli stati della Lupa (
	 *   {@link #SVEGLIA}, {@link #RIPOSA}, {@link #ULULATO}, {@link #MANGIA};
	 *   {@link #FUGA}, {@link #ASSENTE}, {@link #TRASFORMA})
	 */
	public int stato() {
		return this.entityData.get(STATO);
	}

	/** Cambia stato; il valore è sincronizzato col client. */
	private void stato(int nuovo) {
		this.entityData.set(STATO, nuovo);
	}

	public boolean riposa() {
		return stato() == RIPOSA;
	}

	public boolean assente() {
		return stato() == ASSENTE;
	}

	/** Sta facendo altro (riposa, ulula, mangia, scappa): non si volta per nessuno. */
	private boolean occupata() {
		return stato() != SVEGLIA;
	}

	@Override
	protected void registerGoals() {
		// Priority order: floating first, then eating, then hunting, then going home, then looking
		// at players. Eating therefore wins over the chase.
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new Pasto());
		this.goalSelector.addGoal(2, new Caccia());
		this.goalSelector.addGoal(3, new TornaAllaTana());
		this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 12.0f) {
			@Override
			public boolean canUse() {
				return !occupata() && super.canUse();
			}
		});

		// risponde a chi la colpisce, ma non ai suoi lupi.
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this, LupoNebbia.class));

		// caccia i giocatori vicini al covo, se non sono nascosti dalla pelliccia.
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
				p -> !occupata() && (tana == null || p.blockPosition().closerThan(tana, 40.0))
						&& !PellicciaLupa.nascosto(this, p)));
	}

	/** Fissa il covo. */
	public void tana(BlockPos pos) {
		// The copy keeps the den fixed even if a mutable position was passed in.
		this.tana = pos.immutable();
	}

	public BlockPos tana() {
		return this.tana;
	}

	@Override
	@Nullable
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficolta,
			MobSpawnType tipo, @Nullable SpawnGroupData gruppo) {
		// Without a den given, her spawn block becomes the den.
		if (this.tana == null) tana(this.blockPosition());
		// nelle strutture la si trova addormentata.
		if (tipo == MobSpawnType.STRUCTURE) {
			stato(RIPOSA);
		}
		this.setPersistenceRequired();
		return super.finalizeSpawn(level, difficolta, tipo, gruppo);
	}

	/** Non sparisce quando ci si allontana. */
	@Override
	public boolean requiresCustomPersistence() {
		return true;
	}

	@Override
	public boolean removeWhenFarAway(double distanza) {
		return false;
	}

	// ----- logica del server -----

	@Override
	protected void customServerAiStep() {
		super.customServerAiStep();

		Fiere.esciDallAcqua(this);
		BlockPos libera = Fiere.liberati(this);
		// sposta il covo sul punto trovato, se è vicino a quello vecchio.
		if (libera != null && (this.tana == null || this.tana.closerThan(libera, 8.0))) {
			this.tana = libera;
		}

		switch (stato()) {
			case ULULATO -> {
				this.getNavigation().stop();
				// a metà ululato, se è in chiamata, chiama i lupi.
				if (--this.tempo == DURATA_ULULATO - CHIAMATA && this.chiama) {
					chiamaLupi();
				}
				if (this.tempo <= 0) stato(SVEGLIA);
			}
			case MANGIA -> {
				this.getNavigation().stop();
				if (this.tempo % 8 == 0 && level() instanceof ServerLevel server && !this.pasto.isEmpty()) {
					this.playSound(SoundEvents.FOX_EAT, 1.2f, 0.6f);
					Vec3 bocca = position().add(getLookAngle().multiply(1.6, 0.0, 1.6)).add(0.0, 0.4, 0.0);
					server.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, this.pasto), bocca.x, bocca.y, bocca.z,
							6, 0.2, 0.1, 0.2, 0.05);
				}
				if (--this.tempo <= 0) finePasto();
			}
			case FUGA -> {
				corriVia();
				aggiornaBarra();
				return;
			}
			case ASSENTE -> {
				this.getNavigation().stop();
				if (level().getGameTime() >= this.ritorno) {
					setInvisible(false);
					stato(RIPOSA);
				}
				return;
			}
			case TRASFORMA -> {
				trasformazione();
				aggiornaBarra();
				return;
			}
			default -> { }
		}

		// FUGA, ASSENTE and TRASFORMA return above, so in those states the meal pause does not
		// count down and she does not heal.
		if (this.prossimoPasto > 0) this.prossimoPasto--;

		if (riposa()) {
			// dormendo, si sveglia per chi le arriva vicino e in vista.
			if (this.tickCount % 10 == 0) {
				for (Player p : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(SVEGLIA_IN_PIEDI))) {
					double d2 = distanceToSqr(p);
					// Distances are compared squared: 16 blocks standing, 8 crouching. Players in
					// creative or spectator mode and players out of sight never wake her. The
					// first player who passes every check wakes her.
					if (p.isCreative() || p.isSpectator() || d2 >= SVEGLIA_IN_PIEDI * SVEGLIA_IN_PIEDI || !hasLineOfSight(p)) continue;
					// accucciati bisogna arrivare più vicino.
					if (p.isDiscrete() && d2 >= SVEGLIA_CHINATI * SVEGLIA_CHINATI) continue;
					// chi è nascosto dalla pelliccia non la sveglia.
					if (PellicciaLupa.nascosto(this, p)) continue;
					sveglia(p);
					break;
				}
			}
		} else {
			LivingEntity bersaglio = getTarget();
			// un bersaglio troppo lontano, o lei troppo lontana dal covo: lo molla.
			if (bersaglio != null && (distanceToSqr(bersaglio) > INSEGUE * INSEGUE
					|| this.tana != null && !blockPosition().closerThan(this.tana, GUINZAGLIO))) {
				setTarget(null);
				bersaglio = null;
			}
			if (bersaglio == null) {
				this.aspetta = false;
				this.calma++;
				// senza bersaglio si cura piano.
				if (this.tickCount % 20 == 0 && getHealth() < getMaxHealth()) heal(1.0f);
				// After 200 ticks without a target, near the den or anywhere if she has no den,
				// she goes to sleep. Sleeping also forgets who hunted her.
				if (this.calma > 200 && stato() == SVEGLIA
						&& (this.tana == null || blockPosition().closerThan(this.tana, 3.0))) {
					stato(RIPOSA);
					getNavigation().stop();
					this.cacciatori.clear();
				}
			} else {
				this.calma = 0;
			}
		}
		aggiornaBarra();
	}

	private void sveglia(@Nullable LivingEntity chi) {
		ulula(false);
		this.calma = 0;
		// The next howl comes after 300 to 399 ticks.
		this.prossimoUlulato = 300 + this.random.nextInt(100);
		if (chi != null) setTarget(chi);
	}

	/** Alza il muso a latrare. A metà verso può chiamare a sé la muta. */
	private void ulula(boolean chiamaLupi) {
		stato(ULULATO);
		this.tempo = DURATA_ULULATO;
		this.chiama = chiamaLupi;
		getNavigation().stop();
		playSound(ModSounds.SHE_WOLF_HOWL.get(), 5.0f, fase() == 2 ? 0.85f : 0.95f);
	}

	/**
	 * Chiama i lupi: in prima forma due o tre lupi di nebbia, nella seconda anche un lupo della
	 * piaga, senza superare il massimo di seguaci vivi.
	 */
	private void chiamaLupi() {
		if (!(level() instanceof ServerLevel server)) return;

		int vivi = server.getEntitiesOfClass(LupoNebbia.class, getBoundingBox().inflate(40.0),
				l -> l.capo(this)).size();

		List<EntityType<LupoNebbia>> branco;
		if (fase() == 2) {
			branco = List.of(ModEntities.BLIGHT_WOLF.get(), ModEntities.MIST_WOLF.get(), ModEntities.MIST_WOLF.get());
		} else if (this.random.nextBoolean()) {
			branco = List.of(ModEntities.MIST_WOLF.get(), ModEntities.MIST_WOLF.get());
		} else {
			branco = List.of(ModEntities.MIST_WOLF.get(), ModEntities.MIST_WOLF.get(), ModEntities.MIST_WOLF.get());
		}
		// The number summoned is the smaller of the pack size and the free slots under the cap.
		// For example, in the first form with 3 wolves alive the cap is 4, so only 1 is summoned.
		// If more wolves are alive than the cap, the result is negative and the loop does nothing.
		int quanti = Math.min(branco.size(), (fase() == 2 ? MAX_LUPI_FURIA : MAX_LUPI) - vivi);
		Entity centro = getTarget() != null ? getTarget() : this;

		for (int i = 0; i < quanti; i++) {
			BlockPos p = null;
			// The search makes up to 14 tries. The first 8 aim 6 to 10 blocks around the target,
			// or around her if there is no target. The other 6 aim 1.5 to 3.5 blocks around her.
			// If every try fails, the wolf appears on her own block.
			for (int prova = 0; prova < 14 && p == null; prova++) {
				// i primi tentativi intorno al bersaglio, gli altri intorno a lei.
				Entity da = prova < 8 ? centro : this;
				double angolo = this.random.nextDouble() * Math.PI * 2.0;
				double raggio = prova < 8 ? 6.0 + this.random.nextDouble() * 4.0 : 1.5 + this.random.nextDouble() * 2.0;
				p = LupoNebbia.inPiedi(server,
						Mth.floor(da.getX() + Math.cos(angolo) * raggio),
						Mth.floor(da.getY()),
						Mth.floor(da.getZ() + Math.sin(angolo) * raggio));
			}
			if (p == null) p = blockPosition();

			LupoNebbia lupo = branco.get(i).create(server);
			// create can return null. In that case this wolf is skipped and the loop moves on.
			if (lupo == null) continue;
			lupo.moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, this.random.nextFloat() * 360.0f, 0.0f);
			lupo.capo(getUUID());
			lupo.finalizeSpawn(server, server.getCurrentDifficultyAt(p), MobSpawnType.MOB_SUMMONED, null);
			if (getTarget() != null) lupo.setTarget(getTarget());
			server.addFreshEntity(lupo);
			server.sendParticles(ParticleTypes.CLOUD, p.getX() + 0.5, p.getY() + 0.6, p.getZ() + 0.5,
					25, 0.5, 0.5, 0.5, 0.02);
		}
	}

	/** Il morso: a un giocatore colpito ruba un cibo e mette fame. */
	@Override
	public boolean doHurtTarget(Entity bersaglio) {
		boolean colpito = super.doHurtTarget(bersaglio);
		if (colpito && bersaglio instanceof Player giocatore && !giocatore.isCreative()) {
			ruba(giocatore);
			// Hunger lasts 200 ticks, at amplifier 1 in the first form and 2 in the second.
			giocatore.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, fase() == 2 ? 2 : 1), this);
		}
		return colpito;
	}

	private void ruba(Player giocatore) {
		Inventory inv = giocatore.getInventory();
		List<Integer> posti = new ArrayList<>();
		// Only the hotbar and the offhand are searched for food, not the rest of the inventory.
		for (int i = 0; i < Inventory.getSelectionSize(); i++) {
			if (inv.getItem(i).has(DataComponents.FOOD)) posti.add(i);
		}
		if (inv.getItem(Inventory.SLOT_OFFHAND).has(DataComponents.FOOD)) posti.add(Inventory.SLOT_OFFHAND);

		if (posti.isEmpty()) {
			// niente da rubare: lo affatica.
			giocatore.causeFoodExhaustion(6.0f);
			return;
		}
		// split(1) removes one item from the player's stack. That item is only kept if the stomach
		// holds fewer than 9; otherwise nothing stores it.
		ItemStack preso = inv.getItem(posti.get(this.random.nextInt(posti.size()))).split(1);
		if (this.stomaco.size() < STOMACO) this.stomaco.add(preso);

		playSound(SoundEvents.FOX_BITE, 1.4f, 0.7f);
		if (level() instanceof ServerLevel server) {
			server.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, preso),
					giocatore.getX(), giocatore.getY() + 1.0, giocatore.getZ(), 8, 0.3, 0.3, 0.3, 0.08);
		}
		giocatore.displayClientMessage(Component.translatable("entity.lostway.she_wolf.stole",
				preso.getHoverName()), true);
	}

	/** Ferita: sotto il 60% della salute. */
	private boolean ferita() {
		return getHealth() < getMaxHealth() * FERITA;
	}

	/** Il cibo a terra più vicino. Da ferita guarda un po' più in là. */
	@Nullable
	private ItemEntity ciboVicino() {
		double raggio = ferita() ? 14.0 : 6.0;
		ItemEntity migliore = null;
		for (ItemEntity e : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(raggio),
				e -> e.isAlive() && e.getItem().has(DataComponents.FOOD))) {
			if (migliore == null || distanceToSqr(e) < distanceToSqr(migliore)) migliore = e;
		}
		return migliore;
	}

	private void inizioPasto(ItemStack cibo) {
		this.pasto = cibo;
		this.dannoNelPasto = 0.0f;
		this.tempo = DURATA_PASTO;
		stato(MANGIA);
		getNavigation().stop();
	}

	/** Quanta salute le dà un cibo: nutrimento, saturazione e un extra per ogni effetto benefico. */
	public static float cura(FoodProperties cibo) {
		// For example, nutrition 4 and saturation 2.4 give 8 + 6 = 14. One beneficial effect at
		// amplifier 0 adds 20, for 34 in total. The clamp keeps any food between 6 and 200.
		float vita = cibo.nutrition() * 2 + cibo.saturation() * 2.5f;
		for (FoodProperties.PossibleEffect e : cibo.effects()) {
			if (e.effect().getEffect().value().isBeneficial()) {
				vita += 20 * (e.effect().getAmplifier() + 1);
			}
		}
		return Mth.clamp(vita, 6.0f, 200.0f);
	}

	private void finePasto() {
		FoodProperties cibo = this.pasto.get(DataComponents.FOOD);
		if (cibo != null) {
			heal(cura(cibo));
			playSound(SoundEvents.PLAYER_BURP, 1.0f, 0.5f);
		}
		this.pasto = ItemStack.EMPTY;
		// pausa prima del prossimo pasto.
		this.prossimoPasto = 160;
		stato(SVEGLIA);
	}

	/** Si impiglia solo nei blocchi indicati da Fiere. */
	@Override
	public void makeStuckInBlock(BlockState stato, Vec3 moltiplicatore) {
		if (Fiere.impiglia(stato)) super.makeStuckInBlock(stato, moltiplicatore);
	}

	private void pastoInterrotto() {
		this.pasto = ItemStack.EMPTY;
		this.prossimoPasto = 100;
		stato(SVEGLIA);
		playSound(ModSounds.SHE_WOLF_GROWL.get(), 2.0f, 0.8f);
	}

	@Override
	public boolean hurt(DamageSource fonte, float danno) {
		// ignora le spine.
		if (Fiere.spine(fonte)) return false;
		// i danni che ignorano l'invulnerabilità (come /kill) passano sempre.
		boolean uccide = fonte.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
		// assente, in fuga o in trasformazione non subisce danni.
		if (!uccide && (stato() == ASSENTE || stato() == FUGA || stato() == TRASFORMA)) return false;
		// altrimenti non scende mai sotto 1 di salute: fugge, non muore.
		if (!uccide) danno = Math.min(danno, Math.max(0.0f, getHealth() - 1.0f));
		boolean colpito = super.hurt(fonte, danno);
		if (!colpito || level().isClientSide || !isAlive()) return colpito;

		// segna chi l'ha colpita.
		if (fonte.getEntity() instanceof ServerPlayer p) this.cacciatori.add(p.getUUID());

		// riposando si sveglia e punta chi l'ha colpita.
		if (riposa()) sveglia(fonte.getEntity() instanceof LivingEntity l ? l : null);

		// troppi danni mentre mangia interrompono il pasto.
		if (stato() == MANGIA && (this.dannoNelPasto += danno) >= PASTO_INTERROTTO) {
			pastoInterrotto();
		}

		// a metà salute cambia forma; quasi a zero fugge.
		if (fase() == 1 && getHealth() <= getMaxHealth() / 2.0f) {
			inizioTrasformazione();
		} else if (getHealth() <= getMaxHealth() * SOGLIA_FUGA) {
			fuggi();
		}
		return colpito;
	}

	// ----- seconda fase -----

	/** Seconda forma: barra rossa, più veloce e morso più forte. */
	private void entraInFase2() {
		fase(2);
		this.barra.setColor(BossEvent.BossBarColor.RED);

		AttributeInstance velocita = getAttribute(Attributes.MOVEMENT_SPEED);
		// The hasModifier checks let entraInFase2 run again, for example on load, without stacking
		// the bonus. With the base speed, 0.32 becomes 0.368.
		if (velocita != null && !velocita.hasModifier(BRAMA)) {
			velocita.addPermanentModifier(new AttributeModifier(BRAMA, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
		}
		AttributeInstance morso = getAttribute(Attributes.ATTACK_DAMAGE);
		// A 10 damage bite becomes 13.
		if (morso != null && !morso.hasModifier(BRAMA_MORSO)) {
			morso.addPermanentModifier(new AttributeModifier(BRAMA_MORSO, 0.3, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
		}
	}

	/** Inizia la metamorfosi verso la seconda forma. */
	private void inizioTrasformazione() {
		stato(TRASFORMA);
		this.tempo = DURATA_TRASFORMA;
		this.pasto = ItemStack.EMPTY;
		getNavigation().stop();
		// The phase is set here, at the start, so the hitbox and the model start growing during
		// the animation. The stat bonuses only come at the end, in entraInFase2. A save taken
		// mid-transformation therefore reloads in the second form.
		fase(2);
		this.barra.setColor(BossEvent.BossBarColor.RED);
		playSound(ModSounds.SHE_WOLF_GROWL.get(), 3.0f, 0.5f);
	}

	private void trasformazione() {
		this.getNavigation().stop();
		// resta ferma durante la metamorfosi.
		setDeltaMovement(0.0, getDeltaMovement().y, 0.0);
		if (level() instanceof ServerLevel server && this.tempo % 3 == 0) {
			server.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY() + 1.0, getZ(), 6, 0.8, 0.6, 0.8, 0.02);
			server.sendParticles(new DustParticleOptions(new Vector3f(0.6f, 0.05f, 0.05f), 1.5f),
					getX(), getY() + 1.2, getZ(), 8, 0.9, 0.7, 0.9, 0.0);
		}
		if (this.tempo == RINGHIO) {
			playSound(SoundEvents.RAVAGER_ROAR, 3.0f, 0.6f);
			playSound(ModSounds.SHE_WOLF_GROWL.get(), 3.0f, 0.45f);
		}
		// tempo is checked before the decrement, so the roar at RINGHIO plays 18 ticks before the
		// end. The end refills her health, applies the second-form stats and opens with a howl
		// that calls the pack.
		if (--this.tempo <= 0) {
			setHealth(getMaxHealth());
			entraInFase2();
			if (level() instanceof ServerLevel server) {
				server.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 1.0, getZ(), 40, 1.2, 0.6, 1.2, 0.05);
			}
			stato(SVEGLIA);
			ulula(true); // il debutto
		}
	}

	// ----- la fuga -----

	/**
	 * Fugge lontano dal giocatore più vicino; alla fine della corsa sparisce e torna al covo.
	 * I suoi lupi svaniscono.
	 */
	private void fuggi() {
		stato(FUGA);
		this.tempo = DURATA_FUGA;
		this.pasto = ItemStack.EMPTY;
		setTarget(null);
		getNavigation().stop();
		this.barra.removeAllPlayers();
		playSound(ModSounds.SHE_WOLF_WHINE.get(), 3.0f, 0.7f);

		// scappa dal giocatore più vicino, o dritta davanti a sé.
		Player vicino = level().getNearestPlayer(this, 32.0);
		Vec3 via = vicino != null ? position().subtract(vicino.position())
				: Vec3.directionFromRotation(0.0f, getYRot());
		via = via.multiply(1.0, 0.0, 1.0); // solo in orizzontale
		// If she stands on the same column as the player, the direction has no length and would
		// not normalize. In that case she runs toward +X.
		this.fugaVerso = via.lengthSqr() < 1.0e-4 ? new Vec3(1.0, 0.0, 0.0) : via.normalize();

		// spariscono anche i suoi seguaci.
		if (level() instanceof ServerLevel server) {
			for (LupoNebbia l : server.getEntitiesOfClass(LupoNebbia.class, getBoundingBox().inflate(48.0),
					l -> l.capo(this))) {
				l.svanisci();
			}
		}
	}

	private void corriVia() {
		this.getNavigation().stop();
		// sbanda appena, per non correre in linea retta.
		double sbanda = Math.sin(this.tempo * 0.7) * 0.35;
		Vec3 verso = this.fugaVerso.yRot((float) sbanda);
		// This converts the atan2 angle to Minecraft yaw, which counts from +Z. That is why 90° is
		// subtracted.
		float giro = (float) (Mth.atan2(verso.z, verso.x) * Mth.RAD_TO_DEG) - 90.0f;
		setYRot(giro);
		this.yBodyRot = giro;
		this.yHeadRot = giro;
		setDeltaMovement(verso.x * 0.55, getDeltaMovement().y, verso.z * 0.55);
		this.hasImpulse = true;
		// contro un ostacolo salta e cambia direzione.
		if (this.horizontalCollision && onGround()) {
			setDeltaMovement(getDeltaMovement().x, 0.5, getDeltaMovement().z);
			// Each bump turns the escape direction by 45°, left or right at random, and the new
			// direction persists.
			this.fugaVerso = this.fugaVerso.yRot((float) (this.random.nextBoolean() ? Math.PI / 4.0 : -Math.PI / 4.0));
		}
		if (level() instanceof ServerLevel server) {
			server.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 0.8, getZ(),
					2 + (DURATA_FUGA - this.tempo) / 4, 0.6, 0.5, 0.6, 0.01);
		}
		if (--this.tempo <= 0) {
			disperditi();
		}
	}

	/** Sparisce: lascia la pelliccia e il cibo rubato e torna invisibile al covo. */
	private void disperditi() {
		if (!(level() instanceof ServerLevel server)) return;

		server.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 1.0, getZ(), 80, 1.0, 0.8, 1.0, 0.04);
		server.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY() + 1.0, getZ(), 30, 0.8, 0.6, 0.8, 0.02);
		playSound(ModSounds.SHE_WOLF_HOWL.get(), 3.0f, 1.2f);

		spawnAtLocation(new ItemStack(ModItems.SHE_WOLF_PELT.get()));
		for (ItemStack cibo : this.stomaco) spawnAtLocation(cibo);
		this.stomaco.clear();

		// annuncia la fuga con i cacciatori ancora vicini.
		List<ServerPlayer> giocatori = new ArrayList<>();
		for (UUID id : this.cacciatori) {
			if (server.getPlayerByUUID(id) instanceof ServerPlayer p && distanceToSqr(p) < 64.0 * 64.0) {
				giocatori.add(p);
			}
		}
		this.cacciatori.clear();
		NeoForge.EVENT_BUS.post(new LupaInFuga(this, giocatori));

		if (this.tana != null) {
			moveTo(this.tana.getX() + 0.5, this.tana.getY(), this.tana.getZ() + 0.5, getYRot(), 0.0f);
		}
		setDeltaMovement(Vec3.ZERO);

		// She leaves the first form's state behind before hiding: full health, phase 1 and no
		// bonuses or effects.
		tornaNormale();
		setInvisible(true);
		// 72000 ticks is one hour at 20 ticks per second.
		this.ritorno = server.getGameTime() + ASSENZA;
		stato(ASSENTE);
	}

	/** Torna alla prima forma, con la salute piena. */
	private void tornaNormale() {
		setHealth(getMaxHealth());
		fase(1);
		this.barra.setColor(BossEvent.BossBarColor.PURPLE);
		AttributeInstance velocita = getAttribute(Attributes.MOVEMENT_SPEED);
		if (velocita != null) velocita.removeModifier(BRAMA);
		AttributeInstance morso = getAttribute(Attributes.ATTACK_DAMAGE);
		if (morso != null) morso.removeModifier(BRAMA_MORSO);
		removeAllEffects();
	}

	// ----- azioni a comando -----

	/** @return un <code>boolean</code>, <code>true</code> se l'azione è partita */
	@Override
	public boolean recita(String azione, @Nullable LivingEntity preda) {
		int s = stato();
		switch (azione) {
			case "howl" -> {
				if (s != SVEGLIA && s != RIPOSA) return false;
				this.calma = 0;
				ulula(true);
			}
			case "transform" -> {
				// This refuses in the second form, and also in any state other than awake or
				// resting.
				if (fase() == 2 || s != SVEGLIA && s != RIPOSA) return false;
				this.calma = 0;
				inizioTrasformazione();
			}
			case "flee" -> {
				if (s == ASSENTE || s == FUGA) return false;
				fuggi();
			}
			case "sleep" -> {
				if (s == ASSENTE) return false;
				this.pasto = ItemStack.EMPTY;
				setTarget(null);
				getNavigation().stop();
				// Sleeping also resets her to the first form with full health.
				tornaNormale();
				stato(RIPOSA);
			}
			case "wake" -> {
				// Waking from absence makes her visible and ends the absence early. ritorno is
				// left unchanged.
				if (s != RIPOSA && s != ASSENTE) return false;
				setInvisible(false);
				this.calma = 0;
				stato(SVEGLIA);
			}
			default -> {
				return false;
			}
		}
		return true;
	}

	// ----- la barra -----

	private void aggiornaBarra() {
		this.barra.setProgress(getHealth() / getMaxHealth());
		// Progress is updated every tick. Who can see the bar is updated every 10 ticks.
		if (this.tickCount % 10 != 0) return;
		boolean nascosta = riposa() || assente() || stato() == FUGA;
		// This iterates over a copy because players are removed from the same set during the loop.
		for (ServerPlayer p : List.copyOf(this.barra.getPlayers())) {
			if (nascosta || !p.isAlive() || p.level() != level() || distanceToSqr(p) > INSEGUE * INSEGUE) {
				this.barra.removePlayer(p);
			}
		}
		if (!nascosta && level() instanceof ServerLevel server) {
			// Players in this level within 36 blocks are added. Spectators are not.
			for (ServerPlayer p : server.getPlayers(p -> distanceToSqr(p) <= INSEGUE * INSEGUE && !p.isSpectator())) {
				this.barra.addPlayer(p);
			}
		}
	}

	@Override
	public void stopSeenByPlayer(ServerPlayer giocatore) {
		super.stopSeenByPlayer(giocatore);
		this.barra.removePlayer(giocatore);
	}

	@Override
	public void remove(Entity.RemovalReason motivo) {
		this.barra.removeAllPlayers();
		super.remove(motivo);
	}

	@Override
	public void setCustomName(@Nullable Component nome) {
		super.setCustomName(nome);
		this.barra.setName(getDisplayName());
	}

	@Override
	public boolean isPickable() {
		return !assente() && super.isPickable();
	}

	@Override
	public boolean isPushable() {
		return !assente() && super.isPushable();
	}

	/** Assente, non è un nemico per nessuno. */
	@Override
	public boolean canBeSeenAsEnemy() {
		return !assente() && super.canBeSeenAsEnemy();
	}

	@Override
	public boolean causeFallDamage(float distanza, float moltiplicatore, DamageSource fonte) {
		// fino a 6 blocchi non si fa male; oltre, il danno è ridotto.
		if (distanza <= 6.0f) return false;
		// Up to 6 blocks she takes no damage. Beyond that, for example a 10-block fall counts as 7
		// blocks at half the multiplier.
		return super.causeFallDamage(distanza - 3.0f, moltiplicatore * 0.5f, fonte);
	}

	// ----- salvataggio -----

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Fase", fase());
		// Only resting and absent survive a save. Any other state is written as sveglia, and
		// timers such as tempo are not stored.
		tag.putInt("Stato", stato() == RIPOSA || stato() == ASSENTE ? stato() : SVEGLIA);
		tag.putLong("Ritorno", this.ritorno);
		if (this.tana != null) tag.putIntArray("Tana", new int[]{this.tana.getX(), this.tana.getY(), this.tana.getZ()});
		ListTag pancia = new ListTag();
		for (ItemStack cibo : this.stomaco) pancia.add(cibo.save(registryAccess()));
		tag.put("Stomaco", pancia);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// A missing tag reads as 0, which becomes phase 1.
		fase(Math.max(1, tag.getInt("Fase")));
		// This reapplies the second-form modifiers. The hasModifier checks in entraInFase2 prevent
		// adding them twice.
		if (fase() == 2) entraInFase2();
		int s = tag.getInt("Stato");
		if (s == RIPOSA || s == ASSENTE) stato(s);
		if (s == ASSENTE) setInvisible(true);
		this.ritorno = tag.getLong("Ritorno");
		int[] t = tag.getIntArray("Tana");
		// A missing tag gives an empty array, so the den stays as it is.
		if (t.length == 3) this.tana = new BlockPos(t[0], t[1], t[2]);
		this.stomaco.clear();
		for (Tag cibo : tag.getList("Stomaco", Tag.TAG_COMPOUND)) {
			// Food that fails to parse is dropped.
			ItemStack.parse(registryAccess(), cibo).ifPresent(this.stomaco::add);
		}
		if (hasCustomName()) this.barra.setName(getDisplayName());
	}

	// ----- suoni -----

	@Override
	@Nullable
	protected SoundEvent getAmbientSound() {
		return riposa() || assente() ? null : ModSounds.SHE_WOLF_GROWL.get();
	}

	@Override
	public int getAmbientSoundInterval() {
		return 160;
	}

	@Override
	protected float getSoundVolume() {
		return 1.5f;
	}

	@Override
	public boolean isSilent() {
		return assente() || super.isSilent();
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource fonte) {
		return ModSounds.SHE_WOLF_HURT.get();
	}

	@Override
	protected SoundEvent getDeathSound() {
		return ModSounds.SHE_WOLF_WHINE.get();
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockState stato) {
		playSound(SoundEvents.WOLF_STEP, 0.25f, 0.7f);
	}

	// ----- animazioni -----

	@Override
	public int getMaxHeadXRot() {
		return 25;
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The transition between animations blends over 4 ticks. Above 0.02 squared horizontal
		// speed, about 0.14 blocks per tick, she runs.
		controllers.add(new AnimationController<>(this, "corpo", 4, animazione -> switch (stato()) {
			case RIPOSA, ASSENTE -> animazione.setAndContinue(RIPOSA_ANIM);
			case ULULATO -> animazione.setAndContinue(ULULA_ANIM);
			case MANGIA -> animazione.setAndContinue(MANGIA_ANIM);
			case FUGA -> animazione.setAndContinue(FUGA_ANIM);
			case TRASFORMA -> animazione.setAndContinue(TRASFORMA_ANIM);
			default -> {
				if (!animazione.isMoving()) yield animazione.setAndContinue(FERMA);
				double v = getDeltaMovement().horizontalDistanceSqr();
				yield animazione.setAndContinue(v > 0.02 ? CORRE : CAMMINA);
			}
		}));
		// This controller only plays when triggered: bites and gnawing.
		controllers.add(new AnimationController<>(this, "attacco", 0, animazione -> PlayState.STOP)
				.triggerableAnim("morso", MORSO));
	}

	/** Torna al covo quando non ha nulla da fare. */
	private class TornaAllaTana extends Goal {
		TornaAllaTana() {
			setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			return Lupa.this.tana != null && Lupa.this.getTarget() == null
					&& !Lupa.this.occupata() && !Lupa.this.blockPosition().closerThan(Lupa.this.tana, 2.5);
		}

		@Override
		public void tick() {
			// A new path is requested only when the previous one is done. The goal stops within
			// 2.5 blocks of the den.
			if (Lupa.this.getNavigation().isDone()) {
				Lupa.this.getNavigation().moveTo(Lupa.this.tana.getX() + 0.5, Lupa.this.tana.getY(),
						Lupa.this.tana.getZ() + 0.5, 1.0);
			}
		}
	}

	/** Va a mangiare il cibo a terra; da ferita, se non ne trova, mangia quello nello stomaco. */
	private class Pasto extends Goal {
		@Nullable
		private ItemEntity cibo;

		Pasto() {
			setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
		}

		@Override
		public boolean canUse() {
			if (occupata() || Lupa.this.prossimoPasto > 0) return false;
			this.cibo = ciboVicino();
			// da ferita basta il cibo nello stomaco.
			return this.cibo != null || ferita() && !Lupa.this.stomaco.isEmpty();
		}

		@Override
		public boolean canContinueToUse() {
			// The goal holds while she eats, or while she is awake and walking to food on the
			// ground that still exists.
			return Lupa.this.stato() == MANGIA
					|| Lupa.this.stato() == SVEGLIA && this.cibo != null && this.cibo.isAlive();
		}

		@Override
		public void start() {
			if (this.cibo == null) {
				// nessun cibo a terra: mangia dallo stomaco.
				inizioPasto(Lupa.this.stomaco.remove(Lupa.this.stomaco.size() - 1));
			}
		}

		@Override
		public void stop() {
			this.cibo = null;
		}

		@Override
		public boolean requiresUpdateEveryTick() {
			return true;
		}

		@Override
		public void tick() {
			if (Lupa.this.stato() != SVEGLIA || this.cibo == null) return;
			Lupa.this.getLookControl().setLookAt(this.cibo, 30.0f, 30.0f);
			// 2.6 is a squared distance, about 1.6 blocks.
			if (Lupa.this.distanceToSqr(this.cibo) < 2.6) {
				ItemStack preso = this.cibo.getItem().split(1);
				// Only one item is taken from the stack on the ground. The entity is removed only
				// when the stack is empty.
				if (this.cibo.getItem().isEmpty()) this.cibo.discard();
				this.cibo = null;
				inizioPasto(preso);
			} else if (Lupa.this.tickCount % 5 == 0) {
				Lupa.this.getNavigation().moveTo(this.cibo, 1.3);
			}
		}
	}

	/**
	 * Insegue e morde la preda. Se non riesce a raggiungerla rode il pilastro su cui sta, oppure si
	 * ritira e la aspetta.
	 */
	private class Caccia extends Goal {
		private int attesa;
		private int colpoInArrivo;
		private final Irraggiungibile bloccato = new Irraggiungibile();
		/** I blocchi sotto la preda che sta rodendo. */
		@Nullable
		private List<BlockPos> pilastro;
		private int rode;
		private int rosicchia;
		private int ritirata;
		private int spuntino;

		Caccia() {
			setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
		}

		@Override
		public boolean canUse() {
			LivingEntity preda = Lupa.this.getTarget();
			return preda != null && preda.isAlive() && !Lupa.this.occupata();
		}

		@Override
		public boolean requiresUpdateEveryTick() {
			return true;
		}

		@Override
		public void stop() {
			// attesa is not reset, so the bite cooldown carries over into the next chase.
			this.colpoInArrivo = 0;
			this.pilastro = null;
			this.ritirata = 0;
			this.bloccato.azzera();
			Lupa.this.getNavigation().stop();
		}

		@Override
		public void tick() {
			LivingEntity preda = Lupa.this.getTarget();
			if (preda == null) return;
			if (this.attesa > 0) this.attesa--;
			double d = Lupa.this.distanceTo(preda);

			if (this.pilastro != null) {
				rodi(preda);
				return;
			}
			if (this.ritirata > 0) {
				ritirati(preda);
				return;
			}
			if (Lupa.this.aspetta) {
				aspetta(preda);
				return;
			}

			Lupa.this.getLookControl().setLookAt(preda, 30.0f, 30.0f);

			double spazio = Irraggiungibile.distacco(Lupa.this, preda);

			// morso in corso: il colpo arriva dopo IMPATTO tick, se la preda è ancora vicina.
			if (this.colpoInArrivo > 0) {
				// The hit lands 6 ticks after the bite starts, and only if the target is still
				// within 1.8. Otherwise the bite misses.
				if (--this.colpoInArrivo == 0 && spazio <= 1.8) Lupa.this.doHurtTarget(preda);
				// During the wind-up she keeps pressing toward the target at reduced speed.
				Lupa.this.getMoveControl().setWantedPosition(preda.getX(), preda.getY(), preda.getZ(), 0.7);
				return;
			}

			// se non riesce a raggiungerla, rode il pilastro della preda o si ritira.
			if (this.bloccato.aggiorna(Lupa.this, preda, spazio <= 1.0)) {
				this.pilastro = Irraggiungibile.pilastro(Lupa.this, preda);
				this.rode = 0;
				this.rosicchia = 0;
				// base del pilastro troppo in alto rispetto a lei: niente da rodere.
				if (this.pilastro != null
						&& Irraggiungibile.base(Lupa.this, this.pilastro).getY() > Lupa.this.getBlockY() + 1) {
					this.pilastro = null;
				}
				if (this.pilastro == null) ritirati();
				return;
			}

			// ogni tanto ulula e chiama i lupi.
			if (--Lupa.this.prossimoUlulato <= 0 && d < 20.0) {
				// The next howl comes after 300 to 439 ticks in the second form, or 500 to 699 in
				// the first. The counter keeps dropping beyond 20 blocks, so the howl fires as
				// soon as the target comes within range.
				Lupa.this.prossimoUlulato = Lupa.this.fase() == 2 ? 300 + Lupa.this.random.nextInt(140)
						: 500 + Lupa.this.random.nextInt(200);
				Lupa.this.ulula(true); // il richiamo
				return; // durante l'ululato resta ferma a latrare
			}

			if (d > 5.0 || !Lupa.this.hasLineOfSight(preda)) {
				// lontana o senza vista: ci arriva col percorso.
				if (Lupa.this.tickCount % 5 == 0) {
					// She runs at 1.4 beyond 6 blocks and slows to 1.15 closer in.
					Lupa.this.getNavigation().moveTo(preda, d > 6.0 ? 1.4 : 1.15);
				}
			} else if (spazio > 0.2) {
				// vicina e in vista: va dritta verso la preda.
				Lupa.this.getNavigation().stop();
				Lupa.this.getMoveControl().setWantedPosition(preda.getX(), preda.getY(), preda.getZ(), 1.15);
			}

			if (this.attesa == 0 && spazio <= 1.0) {
				Lupa.this.triggerAnim("attacco", "morso");
				Lupa.this.playSound(ModSounds.SHE_WOLF_GROWL.get(), 1.5f, 1.1f);
				this.colpoInArrivo = IMPATTO;
				// The cooldown counts from the start of the bite: 16 ticks in the second form, 22
				// in the first.
				this.attesa = Lupa.this.fase() == 2 ? 16 : 22;
			}
		}

		/**
		 * Rode la base del pilastro della preda finché crolla. Dopo {@link #RODE_MAX} tick senza
		 * riuscirci smette e si ritira.
		 */
		private void rodi(LivingEntity preda) {
			List<BlockPos> adesso = Irraggiungibile.pilastro(Lupa.this, preda);
			if (adesso == null) {
				this.pilastro = null; // la preda non è più su un pilastro: torna a inseguirla
				return;
			}
			// Approaching and gnawing share a limit of 120 ticks. Each pillar needs 40 ticks at
			// its base, with a bite every 10, so 4 bites.
			if (++this.rode > RODE_MAX) {
				this.pilastro = null;
				ritirati();
				return;
			}
			this.pilastro = adesso;
			BlockPos base = Irraggiungibile.base(Lupa.this, this.pilastro);
			double dx = base.getX() + 0.5 - Lupa.this.getX();
			double dz = base.getZ() + 0.5 - Lupa.this.getZ();
			// Reach is measured from the edge of her body, half her width plus 1.2, so the larger
			// second form gnaws from farther out.
			double vicino = Lupa.this.getBbWidth() / 2.0f + 1.2; // massa, non punto
			if (dx * dx + dz * dz > vicino * vicino) {
				if (Lupa.this.tickCount % 5 == 0) {
					Lupa.this.getNavigation().moveTo(base.getX() + 0.5, base.getY(), base.getZ() + 0.5, 1.3);
				}
				Lupa.this.getLookControl().setLookAt(base.getX() + 0.5, base.getY() + 0.5, base.getZ() + 0.5);
				return;
			}
			Lupa.this.getNavigation().stop();
			Lupa.this.getLookControl().setLookAt(base.getX() + 0.5, base.getY() + 0.3, base.getZ() + 0.5, 30.0f, 30.0f);
			if (this.rosicchia % 10 == 0) {
				Lupa.this.triggerAnim("attacco", "morso");
				BlockState s = Lupa.this.level().getBlockState(base);
				Lupa.this.playSound(s.getSoundType(Lupa.this.level(), base, Lupa.this).getHitSound(), 1.2f, 0.7f);
				if (Lupa.this.level() instanceof ServerLevel server) {
					server.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, s),
							base.getX() + 0.5, base.getY() + 0.5, base.getZ() + 0.5, 12, 0.3, 0.3, 0.3, 0.1);
				}
			}
			if (++this.rosicchia >= ROSICCHIA_PER) {
				Irraggiungibile.crolla(Lupa.this, this.pilastro);
				Lupa.this.playSound(ModSounds.SHE_WOLF_GROWL.get(), 2.0f, 0.8f);
				this.pilastro = null;
				// After a collapse she waits 8 ticks before the next bite.
				this.attesa = 8;
			}
		}

		/** Si allontana dalla preda e poi la aspetta. */
		private void ritirati() {
			LivingEntity preda = Lupa.this.getTarget();
			this.ritirata = RITIRATA_MAX;
			Lupa.this.aspetta = true;
			this.spuntino = 0;
			if (preda != null) {
				Vec3 via = DefaultRandomPos.getPosAway(Lupa.this, 14, 4, preda.position());
				if (via != null) Lupa.this.getNavigation().moveTo(via.x, via.y, via.z, 1.3);
			}
		}

		private void ritirati(LivingEntity preda) {
			Lupa.this.getLookControl().setLookAt(preda, 30.0f, 30.0f);
			// a fine ritirata, o appena arrivata, prova a mangiare.
			if (--this.ritirata <= 0 || this.ritirata < RITIRATA_MAX - 10 && Lupa.this.getNavigation().isDone()) {
				this.ritirata = 0;
				mangiaLontano();
			}
		}

		/**
		 * Aspetta che la preda torni raggiungibile. Se la preda è troppo vicina si ritira di nuovo, e
		 * ogni tanto mangia.
		 */
		private void aspetta(LivingEntity preda) {
			Lupa.this.getLookControl().setLookAt(preda, 30.0f, 30.0f);
			// Every 10 ticks she checks whether the target can be reached again. If so, the chase
			// resumes with a fresh blocked counter.
			if (Lupa.this.tickCount % 10 == 0 && Irraggiungibile.arriva(Lupa.this, preda)) {
				Lupa.this.aspetta = false;
				this.bloccato.azzera();
				Lupa.this.playSound(ModSounds.SHE_WOLF_GROWL.get(), 2.5f, 0.9f);
				return;
			}
			// If she stands idle within 9 blocks of the target, she backs off again. This is
			// checked every 20 ticks.
			if (Lupa.this.getNavigation().isDone() && Lupa.this.tickCount % 20 == 0
					&& Lupa.this.distanceTo(preda) < 9.0f) {
				ritirati();
				return;
			}
			// While waiting, she tries to eat every 140 ticks.
			if (++this.spuntino >= 140) {
				this.spuntino = 0;
				mangiaLontano();
			}
		}

		/** Se non ha la salute piena mangia dallo stomaco, o carne marcia se è vuoto. */
		private void mangiaLontano() {
			if (Lupa.this.getHealth() < Lupa.this.getMaxHealth()) {
				// With an empty stomach she eats rotten flesh. At full health she does not eat at
				// all.
				inizioPasto(Lupa.this.stomaco.isEmpty() ? new ItemStack(Items.ROTTEN_FLESH)
						: Lupa.this.stomaco.remove(Lupa.this.stomaco.size() - 1));
			}
		}
	}
}
