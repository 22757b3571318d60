// Stand-in for NeoForge's FMLClientSetupEvent (see README): only what the mod uses, not the real code.
package net.neoforged.fml.event.lifecycle;

import java.util.function.Consumer;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent(Consumer<Runnable> workQueue) {
        super(workQueue);
    }
}
