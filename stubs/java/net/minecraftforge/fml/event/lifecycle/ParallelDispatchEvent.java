// Stand-in for Forge's ParallelDispatchEvent: a setup event whose queued work runs on the main thread.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    /**
     * Runs at once; Forge defers it until the event ends.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
