// Stand-in for Minecraft's key mapping: held state and queued presses, set by the client.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    public final Category category;
    public int code;
    boolean held;
    int presses;

    /**
     * The input type argument is ignored and only the code is kept, whereas Minecraft builds the
     * bound key from both.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, Category category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return held;
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public record Category(class_2960 id) {
        public static Category create(class_2960 id) {
            return new Category(id);
        }
    }
}
