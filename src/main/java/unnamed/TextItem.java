/*
 * Holds one run of text or an image, with colour, font style and an icon index for list rows. Text
 * width and height are computed from a system font on first use and cached; for image items the
 * cached fields are returned as they stand. The no-argument constructor leaves both caches at 0,
 * so text sizes read 0 until clear or the four-argument constructor sets them to -1.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class TextItem {
	public String text;
	public Image image;
	private int cachedWidth;
	private int cachedHeight;
	public int fontStyle;
	public int color;
	public int imageIndex;

	public TextItem() {
		imageIndex = 0;
		color = 0;
		fontStyle = 0;
	}

	public TextItem(String text, int color, int imageIndex, int fontStyle) {
		this.text = text;
		this.color = color;
		this.imageIndex = imageIndex;
		this.fontStyle = fontStyle;
		cachedHeight = -1;
		cachedWidth = -1;
	}

	/**
	 * Resets the item for reuse; imageIndex -1 means no icon.
	 */
	public final void clear() {
		text = "";
		image = null;
		color = 0;
		imageIndex = -1;
		fontStyle = 0;
		cachedWidth = -1;
		cachedHeight = -1;
	}

	/**
	 * Copies text, colour, icon index, style and cached sizes; the image reference is not copied.
	 */
	public final void copyTo(TextItem other) {
		other.text = text;
		other.color = color;
		other.imageIndex = imageIndex;
		other.fontStyle = fontStyle;
		other.cachedWidth = cachedWidth;
		other.cachedHeight = cachedHeight;
	}

	/**
	 * The first computed height is cached, and later calls with another fontSize get it unchanged
	 * until clear runs.
	 */
	public final int getHeight(int fontSize) {
		if (image != null)
			return cachedHeight;
		if (text == null)
			return 0;
		if (cachedHeight == -1)
			cachedHeight = Font.getFont(Font.FACE_SYSTEM, fontStyle, fontSize)
					.getHeight();
		return cachedHeight;
	}

	/**
	 * Same caching as getHeight; the width is the text's pixel width in the chosen style.
	 */
	public final int getWidth(int fontSize) {
		if (image != null)
			return cachedWidth;
		if (text == null)
			return 0;
		if (cachedWidth == -1)
			cachedWidth = Font.getFont(Font.FACE_SYSTEM, fontStyle, fontSize)
					.stringWidth(text);
		return cachedWidth;
	}
}
