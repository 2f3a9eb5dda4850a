// Stand-in for the gallery library's Sticker: only named as a type by CollageAssets.
package com.km.gallerywithstickerlibrary.sticker;

public class Sticker {
}
