/*
 * Lists the family emojis; FamilyEmojiActivity shows them in its picker grid and shares the tapped
 * one's text.
 */
package com.km.familycollages.emojioverphoto.emojipicker.emoji;

/**
 * The family tab's emojis.
 */
public class FamilyEmojis {
    /**
     * Joined multi-person sequences stay one Emoji each and are shared whole.
     */
    public static final Emoji[] DATA = {
            Emoji.of("👪"), Emoji.of("👨‍👩‍👦"), Emoji.of("👨‍👩‍👧"), Emoji.of("👨‍👩‍👧‍👦"), Emoji.of("👨‍👩‍👦‍👦"), Emoji.of("👨‍👩‍👧‍👧"), Emoji.of("👨‍👦"), Emoji.of("👨‍👧"), Emoji.of("👩‍👦"), Emoji.of("👩‍👧"),
            Emoji.of("👫"), Emoji.of("👬"), Emoji.of("👭"), Emoji.of("💏"), Emoji.of("💑"), Emoji.of("👶"), Emoji.of("👧"), Emoji.of("👦"), Emoji.of("👩"), Emoji.of("👨"),
            Emoji.of("👵"), Emoji.of("👴"), Emoji.of("🤰"), Emoji.of("🍼"), Emoji.of("🏠")
    };
}
