package it.darkforest;

import java.io.IOException;
import java.nio.file.Files;

import net.neoforged.fml.loading.Launcher;

/** Starts the mod once per test run through the start, in a fresh game folder. */
public final class Avvio {
    private Avvio() {}

    public static void avvia() {
        try {
            Launcher.boot(Files.createTempDirectory("lostway"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
