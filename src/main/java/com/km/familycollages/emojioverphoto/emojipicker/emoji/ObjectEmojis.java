/*
 * Lists the objects tab's emojis as one fixed array of Emoji made by Emoji.of.
 */
package com.km.familycollages.emojioverphoto.emojipicker.emoji;

/**
 * The objects tab's emojis.
 */
public class ObjectEmojis {
    /**
     * Forty-nine entries: devices and tools first, then gifts, stationery, wear, games and food.
     * None has a name or keyword, so getAlias returns null for every one.
     */
    public static final Emoji[] DATA = {
            Emoji.of("⌚"), Emoji.of("📱"), Emoji.of("💻"), Emoji.of("⌨️"), Emoji.of("📷"), Emoji.of("📹"), Emoji.of("🎥"), Emoji.of("📞"), Emoji.of("☎️"), Emoji.of("📺"),
            Emoji.of("📻"), Emoji.of("⏰"), Emoji.of("⌛"), Emoji.of("💡"), Emoji.of("🔦"), Emoji.of("💰"), Emoji.of("💳"), Emoji.of("💎"), Emoji.of("🔧"), Emoji.of("🔨"),
            Emoji.of("🔑"), Emoji.of("🚪"), Emoji.of("🎁"), Emoji.of("🎈"), Emoji.of("🎉"), Emoji.of("✉️"), Emoji.of("📦"), Emoji.of("📚"), Emoji.of("📖"), Emoji.of("✏️"),
            Emoji.of("📌"), Emoji.of("📎"), Emoji.of("✂️"), Emoji.of("🔒"), Emoji.of("☂️"), Emoji.of("👓"), Emoji.of("👑"), Emoji.of("🎩"), Emoji.of("🎒"), Emoji.of("⚽"),
            Emoji.of("🏀"), Emoji.of("🎸"), Emoji.of("🎮"), Emoji.of("🎲"), Emoji.of("🍎"), Emoji.of("🍕"), Emoji.of("🍔"), Emoji.of("🎂"), Emoji.of("☕")
    };
}
