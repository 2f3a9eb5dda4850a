/*
 * Lists the symbols tab's emojis, hearts, religious and zodiac signs, warnings and coloured
 * shapes, as text-only Emoji.
 */
package com.km.familycollages.emojioverphoto.emojipicker.emoji;

/**
 * The symbols tab's emojis: hearts, signs and shapes.
 */
public class SymbolEmojis {
    /**
     * Fifty-one entries, each built once when the class loads and shared by every reader of DATA,
     * so a change through setEmoji or setName shows wherever the array is used.
     */
    public static final Emoji[] DATA = {
            Emoji.of("❤️"), Emoji.of("💛"), Emoji.of("💚"), Emoji.of("💙"), Emoji.of("💜"), Emoji.of("🖤"), Emoji.of("💔"), Emoji.of("❣️"), Emoji.of("💕"), Emoji.of("💞"),
            Emoji.of("💓"), Emoji.of("💗"), Emoji.of("💖"), Emoji.of("💘"), Emoji.of("💝"), Emoji.of("☮️"), Emoji.of("✝️"), Emoji.of("☪️"), Emoji.of("🕉️"), Emoji.of("☸️"),
            Emoji.of("✡️"), Emoji.of("🔯"), Emoji.of("☯️"), Emoji.of("☦️"), Emoji.of("♈"), Emoji.of("♉"), Emoji.of("♊"), Emoji.of("♋"), Emoji.of("♌"), Emoji.of("♍"),
            Emoji.of("♎"), Emoji.of("♏"), Emoji.of("♐"), Emoji.of("♑"), Emoji.of("♒"), Emoji.of("♓"), Emoji.of("⚛️"), Emoji.of("☢️"), Emoji.of("☣️"), Emoji.of("🚫"),
            Emoji.of("⛔"), Emoji.of("⭕"), Emoji.of("❌"), Emoji.of("✅"), Emoji.of("💯"), Emoji.of("♻️"), Emoji.of("⚠️"), Emoji.of("🔴"), Emoji.of("🔵"), Emoji.of("⚫"),
            Emoji.of("⚪")
    };
}
