/*
 * Lists the nature tab's emojis as a fixed array of text-only Emoji, with no name or keyword set.
 */
package com.km.familycollages.emojioverphoto.emojipicker.emoji;

/**
 * The nature tab's emojis: animals, plants and weather.
 */
public class NatureEmojis {
    /**
     * Sixty-one entries: animals, then plants, then sky, weather and water. Emoji.of fills only
     * the text, so getName and getAlias return null for each, while getCode and getUnicode return
     * the same text.
     */
    public static final Emoji[] DATA = {
            Emoji.of("🐶"), Emoji.of("🐱"), Emoji.of("🐭"), Emoji.of("🐹"), Emoji.of("🐰"), Emoji.of("🦊"), Emoji.of("🐻"), Emoji.of("🐼"), Emoji.of("🐨"), Emoji.of("🐯"),
            Emoji.of("🦁"), Emoji.of("🐮"), Emoji.of("🐷"), Emoji.of("🐸"), Emoji.of("🐵"), Emoji.of("🐔"), Emoji.of("🐧"), Emoji.of("🐦"), Emoji.of("🐤"), Emoji.of("🦆"),
            Emoji.of("🦅"), Emoji.of("🦉"), Emoji.of("🐴"), Emoji.of("🦄"), Emoji.of("🐝"), Emoji.of("🐛"), Emoji.of("🦋"), Emoji.of("🐌"), Emoji.of("🐞"), Emoji.of("🐢"),
            Emoji.of("🐍"), Emoji.of("🐙"), Emoji.of("🐠"), Emoji.of("🐟"), Emoji.of("🐬"), Emoji.of("🐳"), Emoji.of("🌵"), Emoji.of("🎄"), Emoji.of("🌲"), Emoji.of("🌳"),
            Emoji.of("🌴"), Emoji.of("🌱"), Emoji.of("🌿"), Emoji.of("🍀"), Emoji.of("🍁"), Emoji.of("🍂"), Emoji.of("🌷"), Emoji.of("🌹"), Emoji.of("🌻"), Emoji.of("🌼"),
            Emoji.of("🌸"), Emoji.of("🌞"), Emoji.of("🌝"), Emoji.of("🌛"), Emoji.of("⭐"), Emoji.of("🌈"), Emoji.of("☁️"), Emoji.of("⛄"), Emoji.of("🔥"), Emoji.of("💧"),
            Emoji.of("🌊")
    };
}
