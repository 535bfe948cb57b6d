// Stand-in for Forge's NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;

        /** The sender is null for a packet the client receives. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the receiving side's thread: queued on the server, at once on the client. */
        public void enqueueWork(Runnable work) {
            if (sender != null) {
                sender.f_8924_.execute(work);
            } else {
                work.run();
            }
        }

        /** Every packet reaches its handler here, so the mark is not kept. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
