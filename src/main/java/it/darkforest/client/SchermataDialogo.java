package it.darkforest.client;

import it.darkforest.entity.Dialoghi;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Finestra di dialogo in basso, col testo che compare lettera per lettera.
 * Clic, spazio o invio fanno avanzare. Niente pausa: il mondo continua vivo.
 */
public class SchermataDialogo extends Screen {

    /**
     * ARGB. The 0xE0 alpha keeps the box slightly see-through.
     */
    private static final int SFONDO = 0xE0100C0A;
    private static final int ORO = 0xFFC9A24A;
    private static final int ORO_SCURO = 0xFF6E5422;
    private static final int TESTO = 0xFFF2E8D0;
    private static final int NOME = 0xFFF0C860;

    /** Lettere al secondo. */
    private static final float VELOCITA = 45.0f;
    /** Ogni quante lettere scatta il mormorio. */
    private static final int OGNI = 2;
    private static final float VOLUME_TIC = 0.07f;

    private final Dialoghi.Apri dialogo;
    private int riga;
    /** Lettere già mostrate della riga corrente. */
    private float lettere;
    private long ultimo;
    /** Quanti caratteri sono già stati contati per il suono. */
    private int sentite;
    private int contate;
    private final RandomSource caso = RandomSource.create();

    public SchermataDialogo(Dialoghi.Apri dialogo) {
        // The title is built in a static helper because super must run before the field is set.
        super(nome(dialogo));
        this.dialogo = dialogo;
        this.ultimo = System.nanoTime();
    }

    private static Component nome(Dialoghi.Apri dialogo) {
        Component nome = Component.translatableWithFallback(dialogo.nome(), dialogo.nome());
        return dialogo.daDentro() ? Component.translatable("dialogue.lostway.from_inside", nome) : nome;
    }

    /** Apre la finestra quando c'è un dialogo in arrivo. */
    public static void arrivo(ClientTickEvent.Post event) {
        Dialoghi.Apri p = Dialoghi.inArrivo;
        if (p == null) return;
        // Cleared before opening, so each incoming dialogue opens only once.
        Dialoghi.inArrivo = null;
        Minecraft.getInstance().setScreen(new SchermataDialogo(p));
    }

    private Component testo() {
        String chiave = this.dialogo.righe().get(this.riga);
        return Component.translatableWithFallback(chiave, chiave);
    }

    private boolean finita() {
        // Counts characters of the translated text in the current language.
        return this.lettere >= testo().getString().length();
    }

    private void avanti() {
        if (!finita()) {
            // Float.MAX_VALUE marks the line as fully shown. render caps the sum with Math.min, so
            // it stays there.
            this.lettere = Float.MAX_VALUE;
            // Makes digita's loop skip all remaining characters.
            this.sentite = Integer.MAX_VALUE; // testo mostrato tutto insieme: niente mormorio
            return;
        }
        if (this.riga + 1 >= this.dialogo.righe().size()) {
            onClose();
            return;
        }
        this.riga++;
        this.lettere = 0.0f;
        this.contate = 0;
        this.sentite = 0;
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1.0f, 0.8f));
        // Avvisa il server della nuova riga.
        PacketDistributor.sendToServer(new Dialoghi.Riga(this.dialogo.entita(), this.riga));
    }

    @Override
    public boolean mouseClicked(double x, double y, int tasto) {
        avanti();
        return true;
    }

    @Override
    public boolean keyPressed(int tasto, int codice, int modificatori) {
        if (tasto == GLFW.GLFW_KEY_SPACE || tasto == GLFW.GLFW_KEY_ENTER || tasto == GLFW.GLFW_KEY_KP_ENTER) {
            avanti();
            return true;
        }
        // Other keys go to the base screen, so Escape still closes the window.
        return super.keyPressed(tasto, codice, modificatori);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {
        // niente sfondo né sfocatura: il mondo resta visibile dietro la finestra
    }

    /**
     * Fa scattare il suono delle nuove lettere: al più uno per fotogramma,
     * anche se nel frattempo ne sono comparse molte.
     */
    private void digita(String intero, int quante) {
        boolean suona = false;
        while (this.sentite < quante) {
            // Only letters and digits count. contate resets only on a new line, so the tick lands
            // on every second counted character.
            if (Character.isLetterOrDigit(intero.charAt(this.sentite)) && ++this.contate % OGNI == 0) {
                suona = true;
            }
            this.sentite++;
        }
        // Tono un po' diverso a ogni scatto.
        if (suona) {
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.6f + this.caso.nextFloat() * 0.5f, VOLUME_TIC));
        }
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        long adesso = System.nanoTime();
        // At 45 letters per second, a 16.7 ms frame adds about 0.75 letters.
        this.lettere = Math.min(this.lettere + (adesso - this.ultimo) / 1_000_000_000f * VELOCITA, Float.MAX_VALUE);
        this.ultimo = adesso;

        // At most 440 pixels wide, keeping at least 20 pixels from each side.
        int largo = Math.min(this.width - 40, 440);
        int alto = 74;
        int x0 = (this.width - largo) / 2;
        int y0 = this.height - alto - 24;

        g.fill(x0, y0, x0 + largo, y0 + alto, SFONDO);
        g.renderOutline(x0, y0, largo, alto, ORO);
        g.renderOutline(x0 + 2, y0 + 2, largo - 4, alto - 4, ORO_SCURO);

        Component nome = getTitle();
        int ln = this.font.width(nome) + 16;
        g.fill(x0 + 10, y0 - 9, x0 + 10 + ln, y0 + 5, SFONDO);
        g.renderOutline(x0 + 10, y0 - 9, ln, 14, ORO);
        g.drawString(this.font, nome, x0 + 18, y0 - 6, NOME, false);

        String intero = testo().getString();
        // Clamped to the string length, so substring and charAt stay in range.
        int quante = (int) Mth.clamp(this.lettere, 0.0f, intero.length());
        digita(intero, quante);
        List<FormattedCharSequence> righe = this.font.split(Component.literal(intero.substring(0, quante)), largo - 28);
        // Only 4 wrapped lines fit above the counter and prompt. Any further lines are not drawn.
        for (int i = 0; i < righe.size() && i < 4; i++) {
            g.drawString(this.font, righe.get(i), x0 + 14, y0 + 13 + i * 11, TESTO, false);
        }

        if (finita()) {
            boolean ultima = this.riga + 1 >= this.dialogo.righe().size();
            Component segno = Component.translatable(ultima ? "screen.lostway.dialogue.close" : "screen.lostway.dialogue.next");
            // Toggles every 0.5 s, giving a one-second blink.
            if ((adesso / 500_000_000L) % 2 == 0) { // lampeggio lento
                g.drawString(this.font, segno, x0 + largo - 12 - this.font.width(segno), y0 + alto - 13, ORO, false);
            }
        }
        g.drawString(this.font, (this.riga + 1) + "/" + this.dialogo.righe().size(), x0 + 14, y0 + alto - 13, ORO_SCURO, false);

        super.render(g, mx, my, pt);
    }
}
