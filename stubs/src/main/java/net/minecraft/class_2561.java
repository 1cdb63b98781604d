// Stand-in for Minecraft's text: a literal, or a translation key with arguments.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {

    /** The loaded translations; the stand-in game fills them at start. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private final String text;
    /** Null for a literal. */
    private final Object[] args;

    private class_2561(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) { return new class_2561(literal, null); }
    public static class_2561 method_43473() { return method_43470(""); }
    public static class_2561 method_43471(String key) { return method_43469(key); }
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args); }

    /**
     * A key with no translation reads as the key itself.
     */
    public String getString() {
        return args == null ? text : String.format(TRANSLATIONS.getOrDefault(text, text), args);
    }
}
