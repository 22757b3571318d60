/*
 * These tests check, on a level and player started once by Avvio.avvia, Virgil's response to right
 * clicks and to dialogue line packets, the client dialogue screen that opens from a pending
 * Dialoghi.inArrivo, his door, the beast shrine and the beast compass. virgilio records every
 * Virgil it spawns so ripristina can discard them. ripristina also puts the shared player back
 * where ricorda found it, runs Luoghi.svuota and FiereVinte.azzera on it, turns creative building
 * off, drops any pending dialogue and closes the screen. Each test works at its own x from 2000
 * upward, so blocks and entities left by one test stay away from the next.
 */
package it.darkforest.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.block.AltareFiere;
import it.darkforest.client.SchermataDialogo;
import it.darkforest.entity.Dialoghi;
import it.darkforest.entity.FiereVinte;
import it.darkforest.entity.Virgilio;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModComponenti;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;
import it.darkforest.registry.ModStrutture;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Virgil's dialogue and its screen, his door, the beast shrine and the beast compass (area x 2000). */
class VirgilioTest {
    /**
     * Lines expected when not all three beasts are won and the player carries a beast compass
     * anywhere in the inventory (theBranchFollowsTheWinsAndTheCompass puts it in slot 20).
     */
    private static final List<String> PRIMA = righe("before.0", "before.1", "before.2", "before.3");
    /**
     * The same dialogue for a player with no compass: the third line is swapped for the no_compass
     * one, and that third line is the one that makes Virgil point.
     */
    private static final List<String> SENZA = righe("before.0", "before.1", "no_compass.0", "before.3");
    /**
     * Every Virgil spawned in the current test, so ripristina can remove them even when an
     * assertion fails halfway.
     */
    private final List<Virgilio> virgili = new ArrayList<>();

    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    /**
     * Player position taken before each test; tests move the shared player and ripristina moves it
     * back here.
     */
    private Vec3 dove;

    @BeforeEach
    void ricorda() {
        dove = Launcher.player.position();
    }

    @AfterEach
    void ripristina() {
        ServerPlayer p = Launcher.player;
        p.setPos(dove.x, dove.y, dove.z);
        virgili.forEach(Virgilio::discard);
        Luoghi.svuota(p);
        FiereVinte.azzera(p);
        p.getAbilities().instabuild = false;
        // Dialoghi.inArrivo is static, and a leftover value would open a dialogue screen on the
        // next client tick of some other test.
        Dialoghi.inArrivo = null;
        Minecraft.getInstance().setScreen(null);
    }

    private static List<String> righe(String... chiavi) {
        // Turns short keys such as "before.0" into the full translation keys the server sends.
        return List.of(chiavi).stream().map(c -> "dialogue.lostway.virgil." + c).toList();
    }

    private Virgilio virgilio(double x, double z) {
        // Spawned at y 64 and added to the level, so interact and the line packets can find it by
        // its id.
        Virgilio v = ModEntities.VIRGIL.get().create(Launcher.level);
        v.setPos(x, 64, z);
        Launcher.level.addFreshEntity(v);
        virgili.add(v);
        return v;
    }

    /**
     * Name of the first stage of the animation last triggered on the "gesto" controller, or null
     * when nothing has been triggered there yet.
     */
    private static String gesto(Virgilio v) {
        var anim = v.getAnimatableInstanceCache().getManagerForId(v.getId()).getAnimationControllers().get("gesto").getTriggeredAnimation();
        return anim == null ? null : anim.getAnimationStages().getFirst().animationName();
    }

    private static InteractionResult clic(BlockPos pos, ServerPlayer p) {
        // Simulates an empty-hand right click on whatever block state is at pos, hitting its
        // centre from the north face.
        return Launcher.level.getBlockState(pos).useWithoutItem(Launcher.level, p, new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false));
    }

    private static List<String> testi(GuiGraphics g) {
        // Keeps only the drawn elements that carry text, in drawing order, so index 0 is the
        // speaker's name and the line text follows it.
        return g.drawn.stream().filter(d -> d.text() != null).map(GuiGraphics.Drawn::text).toList();
    }

    private static GuiGraphics disegna(SchermataDialogo s) {
        // Each call renders into a fresh GuiGraphics (mouse at 0,0, partial tick 0), so its record
        // holds only this frame.
        GuiGraphics g = new GuiGraphics();
        s.render(g, 0, 0, 0f);
        return g;
    }

    @Test
    void rightClickOnVirgilOpensHisDialogueAndHisLinesMakeHimTalkAndPoint() {
        Virgilio v = virgilio(2000.5, 0.5);
        ServerPlayer p = Luoghi.giocatore(2000.5, 3.5);
        // The off hand passes and sends nothing; only the main hand opens the dialogue.
        assertEquals(InteractionResult.PASS, v.interact(p, InteractionHand.OFF_HAND));
        assertNull(Dialoghi.inArrivo);
        assertEquals(InteractionResult.CONSUME, v.interact(p, InteractionHand.MAIN_HAND));
        Dialoghi.Apri a = Dialoghi.inArrivo;
        // The player has no wins and no compass, so the expected lines are SENZA and the flag is
        // false.
        assertEquals(new Dialoghi.Apri(v.getId(), "entity.lostway.virgil", false, SENZA), a);
        assertTrue(v.parla());
        assertNull(gesto(v));
        // Line index 1 is an ordinary line, so no gesture is triggered.
        PacketDistributor.sendToServer(new Dialoghi.Riga(v.getId(), 1));
        assertNull(gesto(v));
        // Index 2 is the third line, no_compass.0, which triggers the point animation.
        PacketDistributor.sendToServer(new Dialoghi.Riga(v.getId(), 2));
        assertEquals("animation.virgil.point", gesto(v));
    }

    @Test
    void theDialogueScreenOpensOnTheTickTypesTheLineOutAndClicksGoThrough() throws InterruptedException {
        Virgilio v = virgilio(2003.5, 0.5);
        ServerPlayer p = Luoghi.giocatore(2003.5, 3.5);
        v.interact(p, InteractionHand.MAIN_HAND);
        // interact only queues the dialogue; the screen appears on the next client tick, which
        // also clears the pending message.
        assertNull(Minecraft.getInstance().screen);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        SchermataDialogo s = assertInstanceOf(SchermataDialogo.class, Minecraft.getInstance().screen);
        assertNull(Dialoghi.inArrivo);
        // Full translated text of the first line, used to check the typed-out prefix and the
        // completed line.
        String prima = Language.getInstance().getOrDefault(SENZA.get(0), "");
        List<String> t = testi(disegna(s));
        assertEquals("Virgil", t.get(0));
        assertTrue(t.contains("1/4"));
        // Lets the typing run for 120 ms, so the second drawn string is a strict, non-trivial
        // prefix of the line.
        Thread.sleep(120);
        String meta = testi(disegna(s)).get(1);
        assertTrue(meta.length() > 1 && meta.length() < prima.length() && prima.startsWith(meta), meta);
        assertFalse(s.isPauseScreen());

        // A click while the line is still typing completes it; the complete line wraps into two
        // drawn strings, joined back here with a space.
        s.mouseClicked(0, 0, 0);
        assertEquals(prima, String.join(" ", testi(disegna(s)).subList(1, 3)));
        assertNull(gesto(v));
        s.mouseClicked(0, 0, 0);
        assertTrue(testi(disegna(s)).contains("2/4"));
        for (int i = 0; i < 2; i++) s.mouseClicked(0, 0, 0);
        assertEquals("animation.virgil.point", gesto(v));
        for (int i = 0; i < 2; i++) s.mouseClicked(0, 0, 0);
        assertTrue(testi(disegna(s)).contains("4/4"));
        // On the last line the first click only completes the text and the screen stays; the next
        // click closes it.
        s.mouseClicked(0, 0, 0);
        assertSame(s, Minecraft.getInstance().screen);
        s.mouseClicked(0, 0, 0);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void virgilsDoorOpensOnlyOnceEveryBeastIsWon() {
        BlockPos pos = new BlockPos(2010, 64, 0);
        BlockState porta = ModBlocks.VIRGIL_DOOR.get().defaultBlockState();
        Launcher.level.setBlockAndUpdate(pos, porta);
        // A door needs both halves, so the upper half is placed one block above with HALF set to
        // UPPER.
        Launcher.level.setBlockAndUpdate(pos.above(), porta.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        ServerPlayer p = Luoghi.giocatore(2010.5, 2.5);
        FiereVinte.vinci(p, FiereVinte.Fiera.LEONE);
        // With only the lion won the click is consumed, the door stays shut and the message names
        // the two beasts still missing.
        assertEquals(InteractionResult.CONSUME, clic(pos, p));
        assertFalse(Launcher.level.getBlockState(pos).getValue(DoorBlock.OPEN));
        assertEquals("The door will not open while the Lonza and the She-Wolf still bar the way", p.message.getString());

        Virgilio v = virgilio(2010.5, 9.5);
        // With Virgil nearby the same click opens his dialogue instead, with the flag set to true,
        // and the door still stays shut.
        clic(pos, p);
        assertEquals(new Dialoghi.Apri(v.getId(), "entity.lostway.virgil", true, SENZA), Dialoghi.inArrivo);
        assertFalse(Launcher.level.getBlockState(pos).getValue(DoorBlock.OPEN));

        p.getAbilities().instabuild = true;
        // A player with creative building opens the door regardless of the wins; the upper half
        // shows it open.
        clic(pos, p);
        assertTrue(Launcher.level.getBlockState(pos.above()).getValue(DoorBlock.OPEN));
        p.getAbilities().instabuild = false;
        FiereVinte.vinci(p, FiereVinte.Fiera.LONZA);
        FiereVinte.vinci(p, FiereVinte.Fiera.LUPA);
        // With all three beasts won the click toggles the door left open by the creative click, so
        // it first closes and then opens.
        clic(pos, p);
        assertFalse(Launcher.level.getBlockState(pos).getValue(DoorBlock.OPEN));
        clic(pos, p);
        assertTrue(Launcher.level.getBlockState(pos).getValue(DoorBlock.OPEN));
    }

    @Test
    void theShrineGivesTheCompassOnTheFirstMissingBeastOrTheMemento() {
        BlockPos pos = new BlockPos(2020, 64, 0);
        Launcher.level.setBlockAndUpdate(pos, ModBlocks.BEAST_SHRINE.get().defaultBlockState());
        AltareFiere.Gemme gemme = assertInstanceOf(AltareFiere.Gemme.class, Launcher.level.getBlockEntity(pos));
        ServerPlayer p = Luoghi.giocatore(2020.5, 2.5);
        // With only the Lonza won, the compass given points at "lion", the first missing beast,
        // with no den known yet.
        FiereVinte.vinci(p, FiereVinte.Fiera.LONZA);
        assertEquals(InteractionResult.CONSUME, clic(pos, p));
        ItemStack dono = p.getMainHandItem();
        assertEquals(ModItems.BEAST_COMPASS.get(), dono.getItem());
        assertEquals(new BussolaFiere.Stato("lion", Optional.empty()), dono.get(ModComponenti.BUSSOLA.get()));
        assertEquals("The shrine gives you a compass that seeks the beasts", p.message.getString());

        // Emptying slot 0 makes room for the second gift to land in the main hand.
        p.getInventory().setItem(0, ItemStack.EMPTY);
        FiereVinte.vinci(p, FiereVinte.Fiera.LEONE);
        FiereVinte.vinci(p, FiereVinte.Fiera.LUPA);
        clic(pos, p);
        assertEquals(ModItems.WOOD_MEMENTO.get(), p.getMainHandItem().getItem());
        assertEquals("The shrine gives you a memento of the woods", p.message.getString());
    }

    @Test
    void theCompassCyclesTheMissingBeastsFindsTheDenAndTurnsToWood() {
        // Picks a den site from cell (10, -1600) and paints the ROVI biome 16 blocks around its
        // chunk's middle, then stands the player there.
        ChunkPos c = Luoghi.candidato(ModStrutture.STRUTTURA_TANA_LONZA, 10, -1600);
        Luoghi.bioma(ModBiomes.ROVI, c.getMiddleBlockX() - 16, c.getMiddleBlockZ() - 16, c.getMiddleBlockX() + 16, c.getMiddleBlockZ() + 16);
        ServerPlayer p = Luoghi.giocatore(c.getMiddleBlockX(), c.getMiddleBlockZ());
        FiereVinte.vinci(p, FiereVinte.Fiera.LEONE);
        ItemStack bussola = new ItemStack(ModItems.BEAST_COMPASS.get());
        p.setItemSlot(EquipmentSlot.MAINHAND, bussola);
        // A fresh compass with the lion already won: the first use turns it to the She-Wolf, the
        // second use to the Lonza.
        bussola.use(Launcher.level, p, InteractionHand.MAIN_HAND);
        assertEquals("she_wolf", BussolaFiere.stato(bussola).fiera());
        assertEquals("The needle turns toward the She-Wolf", p.message.getString());
        bussola.use(Launcher.level, p, InteractionHand.MAIN_HAND);
        assertEquals(List.of("Seeks the Lonza", "The den is still unknown", "Use to seek another beast"), suggerimento(bussola));
        // Inventory ticks drive the den search; at most 1000 of them are run, stopping as soon as
        // a den is set.
        for (int i = 0; i < 1000 && BussolaFiere.stato(bussola).tana().isEmpty(); i++) p.getInventory().tick();
        // The expected den is the locate position the structure's grid placement gives for that
        // chunk, in the level's own dimension.
        BlockPos tana = Luoghi.griglia(ModStrutture.STRUTTURA_TANA_LONZA).getLocatePos(c);
        assertEquals(new BussolaFiere.Stato("lonza", Optional.of(GlobalPos.of(Launcher.level.dimension(), tana))), BussolaFiere.stato(bussola));
        // Once the den is known the "still unknown" line leaves the tooltip.
        assertEquals(List.of("Seeks the Lonza", "Use to seek another beast"), suggerimento(bussola));
        // Leaving the world drops the den found there: the next check seeks it anew.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        // The den is dropped on a later level tick, so up to 20 ticks are run before checking.
        for (int i = 0; i < 20 && BussolaFiere.stato(bussola).tana().isPresent(); i++) Launcher.level.tick();
        assertEquals(Optional.empty(), BussolaFiere.stato(bussola).tana());

        FiereVinte.vinci(p, FiereVinte.Fiera.LONZA);
        FiereVinte.vinci(p, FiereVinte.Fiera.LUPA);
        // With every beast won, a mix of level and inventory ticks turns the compass in the main
        // hand into the wood memento within 20 rounds.
        for (int i = 0; i < 20; i++) {
            Launcher.level.tick();
            p.getInventory().tick();
        }
        assertEquals(ModItems.WOOD_MEMENTO.get(), p.getMainHandItem().getItem());
        assertEquals("Its work done, the compass turns to wood", p.message.getString());
    }

    private static List<String> suggerimento(ItemStack stack) {
        List<Component> righe = new ArrayList<>();
        // Tooltip lines as the item builds them, with an empty context and the normal flag, turned
        // into plain strings.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, righe, TooltipFlag.NORMAL);
        return righe.stream().map(Component::getString).toList();
    }

    /** A line long enough to wrap five times keeps its text clear of the counter and the prompt under it. */
    @Test
    void aLongLineStaysAboveTheCounter() {
        ServerPlayer p = Luoghi.giocatore(2130.5, 0.5);
        // Sent straight to the player with entity id 0 and a single line of 70 "lost" words (349
        // characters), so no Virgil is needed.
        PacketDistributor.sendToPlayer(p, new Dialoghi.Apri(0, "entity.lostway.virgil", false, List.of("lost ".repeat(70).strip())));
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        SchermataDialogo s = (SchermataDialogo) Minecraft.getInstance().screen;
        // The click completes the typing, so every wrapped row is drawn.
        s.mouseClicked(0, 0, 0);
        List<GuiGraphics.Drawn> scritte = disegna(s).drawn.stream().filter(d -> d.text() != null).toList();
        GuiGraphics.Drawn contatore = scritte.stream().filter(d -> d.text().equals("1/1")).findFirst().orElseThrow();
        List<GuiGraphics.Drawn> testo = scritte.stream().filter(d -> d.text().startsWith("lost")).toList();
        assertTrue(testo.size() >= 4);
        // The bottom edge of each wrapped row must not pass the top edge of the "1/1" counter.
        testo.forEach(d -> assertTrue(d.y2() <= contatore.y1(), d.toString()));
    }

    @Test
    void theBranchFollowsTheWinsAndTheCompass() {
        Virgilio v = virgilio(2100.5, 0.5);
        ServerPlayer p = Luoghi.giocatore(2100.5, 3.5);
        // Slot 20 is outside the hotbar; the compass still counts there, giving PRIMA.
        p.getInventory().setItem(20, new ItemStack(ModItems.BEAST_COMPASS.get()));
        v.interact(p, InteractionHand.MAIN_HAND);
        assertEquals(PRIMA, Dialoghi.inArrivo.righe());
        p.getInventory().setItem(20, ItemStack.EMPTY);
        FiereVinte.vinci(p, FiereVinte.Fiera.LONZA);
        FiereVinte.vinci(p, FiereVinte.Fiera.LEONE);
        v.interact(p, InteractionHand.MAIN_HAND);
        assertEquals(SENZA, Dialoghi.inArrivo.righe());
        FiereVinte.vinci(p, FiereVinte.Fiera.LUPA);
        v.interact(p, InteractionHand.MAIN_HAND);
        // After all three wins the dialogue branches to just the two after lines.
        assertEquals(righe("after.0", "after.1"), Dialoghi.inArrivo.righe());
    }

    @Test
    void aLineSentFromFartherThanTwelveBlocksIsIgnored() {
        Virgilio v = virgilio(2110.5, 0.5);
        // The player stands 12.1 blocks from Virgil (12.6 minus 0.5), just past the reach.
        ServerPlayer p = Luoghi.giocatore(2110.5, 12.6);
        PacketDistributor.sendToServer(new Dialoghi.Riga(v.getId(), 2));
        assertFalse(v.parla());
        assertNull(gesto(v));
        // At 12.5 the distance is exactly 12, which still counts as in reach.
        p.setPos(2110.5, 64, 12.5);
        PacketDistributor.sendToServer(new Dialoghi.Riga(v.getId(), 2));
        assertTrue(v.parla());
        assertEquals("animation.virgil.point", gesto(v));
    }

    @Test
    void theShrineDropsItsGiftFromAFullInventoryAndRefusesASecond() {
        BlockPos pos = new BlockPos(2120, 64, 0);
        Launcher.level.setBlockAndUpdate(pos, ModBlocks.BEAST_SHRINE.get().defaultBlockState());
        ServerPlayer p = Luoghi.giocatore(2120.5, 2.5);
        // Fills all 36 main inventory slots so the compass has nowhere to go.
        for (int i = 0; i < 36; i++) p.getInventory().setItem(i, new ItemStack(Items.STICK));
        // A box reaching 4 blocks around the shrine, where a dropped gift would land.
        AABB intorno = new AABB(pos).inflate(4);
        clic(pos, p);
        List<ItemEntity> a_terra = Launcher.level.getEntitiesOfClass(ItemEntity.class, intorno);
        assertEquals(1, a_terra.size());
        assertEquals(ModItems.BEAST_COMPASS.get(), a_terra.getFirst().getItem().getItem());
        // Removes the dropped compass so the final check only sees items dropped by the later
        // clicks.
        a_terra.getFirst().discard();

        // A compass carried in slot 7 makes the shrine refuse a second one.
        p.getInventory().setItem(7, new ItemStack(ModItems.BEAST_COMPASS.get()));
        clic(pos, p);
        assertEquals("The shrine is silent: you already carry its compass", p.message.getString());
        FiereVinte.vinci(p, FiereVinte.Fiera.LONZA);
        FiereVinte.vinci(p, FiereVinte.Fiera.LEONE);
        FiereVinte.vinci(p, FiereVinte.Fiera.LUPA);
        // With all beasts won and the memento carried the shrine gives nothing and drops nothing.
        p.getInventory().setItem(7, new ItemStack(ModItems.WOOD_MEMENTO.get()));
        clic(pos, p);
        assertEquals("The shrine is silent", p.message.getString());
        assertTrue(Launcher.level.getEntitiesOfClass(ItemEntity.class, intorno).isEmpty());
    }
}
