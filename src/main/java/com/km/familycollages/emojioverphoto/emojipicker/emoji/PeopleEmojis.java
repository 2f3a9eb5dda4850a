/*
 * Lists the people tab's emojis, faces then hand gestures, as a fixed array of text-only Emoji.
 */
package com.km.familycollages.emojioverphoto.emojipicker.emoji;

/**
 * The people tab's emojis: faces and hands.
 */
public class PeopleEmojis {
    /**
     * Sixty-eight entries; the faces come first and the last nine are hands. Because Emoji
     * equality and hashing go by text alone, these objects match ones rebuilt from saved text,
     * such as the tokens RecentEmojis saves.
     */
    public static final Emoji[] DATA = {
            Emoji.of("😀"), Emoji.of("😃"), Emoji.of("😄"), Emoji.of("😁"), Emoji.of("😆"), Emoji.of("😅"), Emoji.of("😂"), Emoji.of("🙂"), Emoji.of("🙃"), Emoji.of("😉"),
            Emoji.of("😊"), Emoji.of("😇"), Emoji.of("😍"), Emoji.of("😘"), Emoji.of("😗"), Emoji.of("😚"), Emoji.of("😋"), Emoji.of("😛"), Emoji.of("😜"), Emoji.of("😝"),
            Emoji.of("😎"), Emoji.of("😏"), Emoji.of("😒"), Emoji.of("😞"), Emoji.of("😔"), Emoji.of("😟"), Emoji.of("😕"), Emoji.of("😣"), Emoji.of("😖"), Emoji.of("😫"),
            Emoji.of("😩"), Emoji.of("😢"), Emoji.of("😭"), Emoji.of("😤"), Emoji.of("😠"), Emoji.of("😡"), Emoji.of("😳"), Emoji.of("😱"), Emoji.of("😨"), Emoji.of("😰"),
            Emoji.of("😥"), Emoji.of("😓"), Emoji.of("🤗"), Emoji.of("🤔"), Emoji.of("😶"), Emoji.of("😐"), Emoji.of("😑"), Emoji.of("😬"), Emoji.of("🙄"), Emoji.of("😯"),
            Emoji.of("😮"), Emoji.of("😲"), Emoji.of("😴"), Emoji.of("😪"), Emoji.of("😵"), Emoji.of("🤐"), Emoji.of("😷"), Emoji.of("🤒"), Emoji.of("🤕"), Emoji.of("👍"),
            Emoji.of("👎"), Emoji.of("👏"), Emoji.of("🙌"), Emoji.of("🙏"), Emoji.of("💪"), Emoji.of("✌️"), Emoji.of("👋"), Emoji.of("👌")
    };
}
