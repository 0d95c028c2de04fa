// Stand-in for Forge's NetworkEvent: the context a message handler runs in.
package net.minecraftforge.network;

import java.util.concurrent.Executor;

public class NetworkEvent {
    public static class Context {
        private final Executor mainThread;
        private boolean handled;

        public Context(Executor mainThread) { this.mainThread = mainThread; }

        /** Runs the work on the receiving side's main thread. */
        public void enqueueWork(Runnable work) { mainThread.execute(work); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
