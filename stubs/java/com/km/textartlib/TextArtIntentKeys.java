// Stand-in for the text art library's TextArtIntentKeys: the extras TextArtLibActivity is started
// with. The stand-in reads BACKGROUND only.
package com.km.textartlib;

public class TextArtIntentKeys {
    public static final String SHOW_TITLE_BAR = "show_title_bar";
    public static final String BACK_BUTTON = "back_button";
    public static final String DONE_BUTTON = "done_button";
    public static final String TAB_SELECTED_BACKGROUND = "tab_selected_background";
    public static final String TAB_BACKGROUND = "tab_background";
    public static final String SHOW_TEXTURE_OPTION = "show_texture_option";
    public static final String TEXT_BOX_STYLE = "text_box_style";
    public static final String SHOW_HORIZONTAL_SCROLL = "show_horizontal_scroll";
    public static final String SEEKBAR_THUMB = "seekbar_thumb";
    public static final String SEEKBAR_BACKGROUND = "seekbar_background";
    public static final String BACKGROUND = "background";
    public static final String FONT_SIZE_BACKGROUND = "font_size_background";
    public static final String INPUT_FIELD_BACKGROUND = "input_field_background";
    public static final String TICK_ICON = "tick_icon";
}
