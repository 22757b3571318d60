// Stand-in for NeoForge's ParallelDispatchEvent (see README): only what the mod uses, not the real code.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final Consumer<Runnable> workQueue;

    protected ParallelDispatchEvent(Consumer<Runnable> workQueue) {
        this.workQueue = workQueue;
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        workQueue.accept(() -> {
            work.run();
            done.complete(null);
        });
        return done;
    }
}
