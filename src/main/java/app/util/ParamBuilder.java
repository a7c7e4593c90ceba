package app.util;

/**
 * Builds a text from its first part: of(...), then append(...) for each further part, then
 * toString().
 */
public class ParamBuilder {
    public final StringBuilder text = new StringBuilder();

    public static ParamBuilder of(Object first) {
        return new ParamBuilder().append(first);
    }

    public ParamBuilder append(Object part) {
        text.append(part);
        return this;
    }

    public String toString() {
        return text.toString();
    }
}
