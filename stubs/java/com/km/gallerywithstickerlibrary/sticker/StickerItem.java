// Stand-in for the gallery library's StickerItem: only named as a type by CollageAssets.
package com.km.gallerywithstickerlibrary.sticker;

public class StickerItem {
}
