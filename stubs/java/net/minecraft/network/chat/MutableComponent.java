// Stand-in for the game's MutableComponent: literal text, a style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> operator) {
        style = operator.apply(style);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    /**
     * describe exists only in this stub; the game's Component has no such method, so nothing
     * outside the stubs can rely on it.
     */
    @Override
    public String describe() {
        StringBuilder builder = new StringBuilder(text);
        if (style.clickEvent() != null) {
            builder.append('{').append(style.clickEvent().value()).append('}');
        }
        siblings.forEach(sibling -> builder.append(sibling.describe()));
        return builder.toString();
    }
}
