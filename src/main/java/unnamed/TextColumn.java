/*
 * Lays a row of TextItems out left to right, each advanced by its own width and bottom-aligned to
 * the tallest item. The row height is cached in cachedHeight after the first getMaxHeight call and
 * is reused until a caller sets it back to -1. Text colour and font come from each item, with the
 * font looked up through the ListCanvas passed to draw.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextColumn {
	public final Vector items = new Vector();
	public int cachedHeight = -1;
	public int cachedWidth = -1;
	public final TextItem getItem(int index) {
		return (TextItem)items.elementAt(index);
	}
	/**
	 * Starts from the fontSize value and keeps the largest item height; for example items 12 and
	 * 15 pixels tall with fontSize 8 give 15.
	 */
	public final int getMaxHeight(int fontSize) {
		if (cachedHeight == -1) {
			cachedHeight = fontSize;
			for(int i = items.size() - 1; i >= 0; --i) {
				int h;
				if ((h = getItem(i).getHeight(fontSize)) > cachedHeight)
					cachedHeight = h;
			}
		}
		return cachedHeight;
	}
	/**
	 * Summed again on every call; no cache is used.
	 */
	public final int getWidth(int fontSize) {
		int width = 0;
		for(int i = items.size() - 1; i >= 0; --i)
			width += getItem(i).getWidth(fontSize);
		return width;
	}
	public final void draw(int x, int y, Graphics g, int fontSize, ListCanvas lc) {
		int count = items.size();
		int maxHeight = getMaxHeight(fontSize);
		for(int i = 0; i < count; i++) {
			TextItem elem = getItem(i);
			// align items on a common baseline at the bottom of the row
			int itemY = y + maxHeight - elem.getHeight(fontSize);
			if (elem.image != null)
				g.drawImage(elem.image, x, itemY, Graphics.LEFT | Graphics.TOP);
			else if (elem.text != null) {
				g.setColor(elem.color);
				g.setFont(lc.getFont(elem.fontStyle));
				g.drawString(elem.text, x, itemY, Graphics.LEFT | Graphics.TOP);
			}
			x += elem.getWidth(fontSize);
		}
	}
}
