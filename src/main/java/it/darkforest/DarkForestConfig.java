/*
 * Builds the common config spec once, in a static initialiser. Each section is opened with push
 * and closed with pop. SPEC is built only after every value is defined. The value fields hold
 * values only after NeoForge loads the file, so they are read from setup onward.
 */
package it.darkforest;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class DarkForestConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue GENERA_NEL_MONDO;
    public static final ModConfigSpec.IntValue PESO_REGIONE;
    public static final ModConfigSpec.BooleanValue NASCONDI_COORDINATE;
    public static final ModConfigSpec.BooleanValue CEDI_AGLI_ALTRI;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("world_generation");
        GENERA_NEL_MONDO = b.comment("If true, the Lostway woods generate naturally in the Overworld (only in new chunks).")
                .define("generate_in_world", true);
        // This value is limited to 1 through 100; the default of 3 makes the woods rarer than a
        // single vanilla region, which weighs 10.
        PESO_REGIONE = b.comment("How often the Lostway woods appear: weight of their TerraBlender region (vanilla regions weigh 10).")
                .defineInRange("region_weight", 3, 1, 100);
        b.pop();

        b.push("lost_way");
        NASCONDI_COORDINATE = b.comment("If true, the F3 screen shows ??? instead of coordinates and facing while lost deep in the Lostway woods.")
                .define("hide_coordinates", true);
        b.pop();

        b.push("compat");
        // The array of strings becomes a comment that spans two lines in the file.
        CEDI_AGLI_ALTRI = b.comment(
                        "If true and an animal mod with the same animal is installed (for now Naturalist's deer), the Lostway woods' own",
                        "version stops spawning and the other mod's animal spawns in the woods instead (no doubles).")
                .define("replace_duplicate_animals", true);
        b.pop();

        SPEC = b.build();
    }

    /**
     * The class only holds the static config values, so it is never instantiated.
     */
    private DarkForestConfig() {}
}
