/*
 * Registers the mod's entity sound events on a deferred register in the lostway namespace. Each
 * field calls suono with a dotted path; suono registers under that path and builds an event with
 * the same location, so a holder's id and its event's id agree. Some creatures get only one or two
 * sounds, others extra calls such as roar, hiss or howl.
 */
package it.darkforest.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {

    /**
     * This must stay above every field that calls suono. Static initialisers run top to bottom,
     * and suono reads SOUNDS, which would still be null if it were declared further down. The
     * events exist only after the register is hooked to the mod event bus.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "lostway");

    // Deer
    public static final DeferredHolder<SoundEvent, SoundEvent> DEER_AMBIENT  = suono("entity.deer.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> DEER_HURT     = suono("entity.deer.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> DEER_DEATH    = suono("entity.deer.death");

    // Owl
    public static final DeferredHolder<SoundEvent, SoundEvent> OWL_AMBIENT   = suono("entity.owl.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> OWL_HURT      = suono("entity.owl.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> OWL_DEATH     = suono("entity.owl.death");

    // Crow
    public static final DeferredHolder<SoundEvent, SoundEvent> CROW_AMBIENT  = suono("entity.crow.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> CROW_HURT     = suono("entity.crow.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> CROW_DEATH    = suono("entity.crow.death");

    // Bird — chirp
    public static final DeferredHolder<SoundEvent, SoundEvent> BIRD_CHIRP    = suono("entity.bird.chirp");

    // Duck — quack
    public static final DeferredHolder<SoundEvent, SoundEvent> DUCK_QUACK    = suono("entity.duck.quack");

    // Wisp
    public static final DeferredHolder<SoundEvent, SoundEvent> WISP_AMBIENT  = suono("entity.will_o_wisp.ambient");
    /**
     * The path uses will_o_wisp, matching the spawn egg's id rather than the field name.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> WISP_HURT     = suono("entity.will_o_wisp.hurt");

    // Shade
    public static final DeferredHolder<SoundEvent, SoundEvent> SHADE_AMBIENT = suono("entity.shade.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHADE_HURT    = suono("entity.shade.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHADE_DEATH   = suono("entity.shade.death");

    // Boar
    public static final DeferredHolder<SoundEvent, SoundEvent> BOAR_AMBIENT  = suono("entity.boar.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> BOAR_HURT     = suono("entity.boar.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> BOAR_DEATH    = suono("entity.boar.death");
    public static final DeferredHolder<SoundEvent, SoundEvent> BOAR_ANGRY    = suono("entity.boar.angry");

    // Lonza
    public static final DeferredHolder<SoundEvent, SoundEvent> LONZA_AMBIENT = suono("entity.lonza.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> LONZA_HURT    = suono("entity.lonza.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> LONZA_DEATH    = suono("entity.lonza.death");
    public static final DeferredHolder<SoundEvent, SoundEvent> LONZA_ROAR     = suono("entity.lonza.roar");
    public static final DeferredHolder<SoundEvent, SoundEvent> LONZA_HISS     = suono("entity.lonza.hiss");

    // Leone
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_AMBIENT  = suono("entity.lion.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_HURT     = suono("entity.lion.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_DEATH    = suono("entity.lion.death");
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_ROAR      = suono("entity.lion.roar");
    /**
     * The short roar is a separate event from LION_ROAR, so it needs its own entry in the sound
     * definitions.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_ROAR_SHORT = suono("entity.lion.roar_short");
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_GROWL     = suono("entity.lion.growl");

    // Lupa
    public static final DeferredHolder<SoundEvent, SoundEvent> SHE_WOLF_GROWL = suono("entity.she_wolf.growl");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHE_WOLF_HURT  = suono("entity.she_wolf.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHE_WOLF_HOWL  = suono("entity.she_wolf.howl");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHE_WOLF_WHINE  = suono("entity.she_wolf.whine");

    // Mist Wolf
    public static final DeferredHolder<SoundEvent, SoundEvent> MIST_WOLF_GROWL = suono("entity.mist_wolf.growl");
    public static final DeferredHolder<SoundEvent, SoundEvent> MIST_WOLF_HURT  = suono("entity.mist_wolf.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> MIST_WOLF_DEATH = suono("entity.mist_wolf.death");

    /**
     * This registers nome with a supplier, so the SoundEvent is created only when the register
     * fires. A variable-range event has no fixed hearing distance; its range grows with the volume
     * it is played at. nome, for example entity.deer.ambient, must match a key in the namespace's
     * sounds.json for any sound to play. Registering the same nome twice is rejected by the
     * register.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> suono(String nome) {
        return SOUNDS.register(nome, () ->
                SoundEvent.createVariableRangeEvent(
                        ResourceLocation.fromNamespaceAndPath("lostway", nome)));
    }
}
