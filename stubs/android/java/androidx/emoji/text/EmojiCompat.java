// Stand-in for emoji 1's EmojiCompat (androidx.emoji:emoji), not served: hands on to emoji2's EmojiCompat.
package androidx.emoji.text;

public final class EmojiCompat {
    /**
     * Returns emoji2's instance; emoji 1's init returns its own EmojiCompat.
     */
    public static androidx.emoji2.text.EmojiCompat init(androidx.emoji2.text.EmojiCompat.Config config) {
        return androidx.emoji2.text.EmojiCompat.init(config);
    }
}
