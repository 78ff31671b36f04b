// Stand-in for emoji 1's BundledEmojiCompatConfig (androidx.emoji:emoji-bundled), not served: emoji2 metadata read from the app's bundled emoji font.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

/**
 * Loads the font "NotoColorEmojiCompat.ttf" from the app's assets, as emoji-bundled does; no registry serves that font,
 * so without it loading fails and text keeps the system's emoji.
 */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
        super(callback -> new Thread(() -> {
            try {
                callback.onLoaded(MetadataRepo.create(context.getAssets(), "NotoColorEmojiCompat.ttf"));
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        }, "EmojiCompatInitializer").start());
    }
}
