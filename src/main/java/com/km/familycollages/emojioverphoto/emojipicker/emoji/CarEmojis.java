/*
 * Holds the car tab's emojis as one fixed array of Emoji made by Emoji.of, so each has its text
 * only, with no name or keyword.
 */
package com.km.familycollages.emojioverphoto.emojipicker.emoji;

/**
 * The cars tab's emojis: cars and other ways to travel.
 */
public class CarEmojis {
    /**
     * Grid order is array order; each entry is its own object, yet two with the same text would
     * still count as equal.
     */
    public static final Emoji[] DATA = {
            Emoji.of("🚗"), Emoji.of("🚕"), Emoji.of("🚙"), Emoji.of("🚌"), Emoji.of("🚎"), Emoji.of("🏎️"), Emoji.of("🚓"), Emoji.of("🚑"), Emoji.of("🚒"), Emoji.of("🚐"),
            Emoji.of("🚚"), Emoji.of("🚛"), Emoji.of("🚜"), Emoji.of("🏍️"), Emoji.of("🚲"), Emoji.of("🛴"), Emoji.of("🚨"), Emoji.of("🚔"), Emoji.of("🚍"), Emoji.of("🚘"),
            Emoji.of("🚖"), Emoji.of("🚡"), Emoji.of("🚠"), Emoji.of("🚟"), Emoji.of("🚃"), Emoji.of("🚋"), Emoji.of("🚞"), Emoji.of("🚝"), Emoji.of("🚄"), Emoji.of("🚅"),
            Emoji.of("🚈"), Emoji.of("🚂"), Emoji.of("🚆"), Emoji.of("🚇"), Emoji.of("🚊"), Emoji.of("🚉"), Emoji.of("✈️"), Emoji.of("🚁"), Emoji.of("🚀"), Emoji.of("⛵"),
            Emoji.of("🚤"), Emoji.of("🚢"), Emoji.of("⛽"), Emoji.of("🚧"), Emoji.of("🚦"), Emoji.of("🚥"), Emoji.of("🏁")
    };
}
