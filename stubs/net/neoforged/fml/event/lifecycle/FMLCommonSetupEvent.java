// Stand-in for NeoForge's FMLCommonSetupEvent (see README): only what the mod uses, not the real code.
package net.neoforged.fml.event.lifecycle;

import java.util.function.Consumer;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent(Consumer<Runnable> workQueue) {
        super(workQueue);
    }
}
