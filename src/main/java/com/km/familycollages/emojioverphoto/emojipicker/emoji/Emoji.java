package com.km.familycollages.emojioverphoto.emojipicker.emoji;

/**
 * One emoji. Its text is also its code and its unicode string; its keywords are also its alias.
 * Two emojis are equal when their text is.
 */
public class Emoji {

    private String emoji;
    private String name;
    private String keyword;

    /**
     * With no text set, the emoji is equal to no object, this one included, and its hash is 0.
     */
    public Emoji() {
    }

    /**
     * From a token that RecentEmojis saved: the emoji's text.
     */
    public Emoji(String emoji) {
        this.emoji = emoji;
    }

    public static Emoji of(String emoji) {
        return new Emoji(emoji);
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }

    /**
     * The code and the unicode are the same text as getEmoji, not a number.
     */
    public String getCode() {
        return emoji;
    }

    public String getUnicode() {
        return emoji;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The alias is the keyword given to setKeyword; it has no field of its own.
     */
    public String getAlias() {
        return keyword;
    }

    @Override
    public boolean equals(Object o) {
        // The text alone decides equality; name and keyword are ignored.
        return o instanceof Emoji && emoji != null && emoji.equals(((Emoji) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji == null ? 0 : emoji.hashCode();
    }
}
