// Stand-in for the game's Component: a chat text with style and siblings.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    MutableComponent m_6881_();

    String getString();

    /** The plain text with each click event's command after the text it belongs to. */
    String describe();
}
