/*
 * Lists the punctuation tab's emojis, marks, math signs, keycaps, arrows and stars, as text-only
 * Emoji.
 */
package com.km.familycollages.emojioverphoto.emojipicker.emoji;

/**
 * The punctuation tab's emojis: marks, keycaps and arrows.
 */
public class PunctuationEmojis {
    /**
     * Keycaps and other composed entries are several characters in one string, and equality
     * compares the whole string, so the same symbol written without its extra characters counts as
     * a different emoji.
     */
    public static final Emoji[] DATA = {
            Emoji.of("‼️"), Emoji.of("⁉️"), Emoji.of("❓"), Emoji.of("❔"), Emoji.of("❗"), Emoji.of("❕"), Emoji.of("〰️"), Emoji.of("➰"), Emoji.of("➿"), Emoji.of("©️"),
            Emoji.of("®️"), Emoji.of("™️"), Emoji.of("#️⃣"), Emoji.of("*️⃣"), Emoji.of("0️⃣"), Emoji.of("1️⃣"), Emoji.of("2️⃣"), Emoji.of("3️⃣"), Emoji.of("🔟"), Emoji.of("🔠"),
            Emoji.of("🔡"), Emoji.of("🔢"), Emoji.of("🔣"), Emoji.of("🔤"), Emoji.of("➕"), Emoji.of("➖"), Emoji.of("➗"), Emoji.of("✖️"), Emoji.of("💲"), Emoji.of("✔️"),
            Emoji.of("☑️"), Emoji.of("🔘"), Emoji.of("▶️"), Emoji.of("⏸️"), Emoji.of("◀️"), Emoji.of("🔼"), Emoji.of("🔽"), Emoji.of("➡️"), Emoji.of("⬅️"), Emoji.of("⬆️"),
            Emoji.of("⬇️"), Emoji.of("〽️"), Emoji.of("✳️"), Emoji.of("✴️"), Emoji.of("❇️")
    };
}
