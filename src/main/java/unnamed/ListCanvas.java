/*
 * Abstract scrolling list drawn on an MIDP Canvas: subclasses give the row count and fill the
 * shared tempItem for each row, and this class lays rows out, tracks selectedIndex and topIndex,
 * and paints rows, a dotted selection frame and a scroll bar. Key and pointer handlers follow one
 * pattern: saveScroll, change the selection or top row, clamp it with clampSelection and
 * ensureVisible, then repaintIfChanged repaints only if either index moved. In full-screen mode
 * the canvas draws its own title bar; otherwise the title goes to the platform through setTitle.
 * Static state is shared by every instance: the full-screen flag, the last shown canvas, the
 * pointer drag state, tempItem and the back buffer.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ListCanvas extends Canvas {
	private Font plainFont;
	private Font boldFont;
	private Font italicFont;
	/**
	 * A quarter of the small bold proportional font's height, but at least 4 pixels; for example a
	 * 14-pixel font gives 3, raised to 4. The initializer also stores that font in defaultFont,
	 * which paintTitle uses for the title text.
	 */
	public static final int scrollBarWidth = Math.max((defaultFont = Font.getFont(
		Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL)).getHeight() / 4,
		4);
	/**
	 * Has no initializer on purpose: scrollBarWidth's initializer assigns it first, and an initializer
	 * here would run afterwards and overwrite it.
	 */
	private static Font defaultFont;
	private String title;
	public static final int KEYMODE_NORMAL = 2;
	/**
	 * In scroll mode isSelected is false for every row, so no row is framed, and moveSelection
	 * with scroll set shifts topIndex along with the selection.
	 */
	public static final int KEYMODE_SCROLL = 3;
	private boolean paused = false;
	public ImageList iconList = null;
	public int selectedIndex = 0;
	/**
	 * One instance shared by all canvases; fillItem overwrites it for each row, so its contents
	 * hold only until the next fillItem call.
	 */
	public static final TextItem tempItem = new TextItem();
	/**
	 * Snapshot taken by saveScroll and compared by repaintIfChanged.
	 */
	private int savedSelected = 0;
	private int savedTop = 0;
	/**
	 * The canvas most recently shown through showNotify; setFullScreen applies the new mode to it
	 * at once.
	 */
	private static ListCanvas current = null;
	private static boolean fullScreen = false;
	private Image titleIcon;
	private int topIndex = 0;

	/**
	 * Leaving full screen hands the title back to the platform, because in full screen it is only
	 * drawn by paintTitle.
	 */
	public static void setFullScreen(boolean value) {
			if (fullScreen == value)
				return;
			fullScreen = value;
			if (current != null) {
				current.setFullScreenMode(fullScreen);
				if (!fullScreen)
					current.setTitle(current.title);
			}
	}

	public int fontSize = 0;

	public abstract int getCount();

	public abstract void fillItem(int index, TextItem item);

	/**
	 * Plain, bold and italic return the fonts cached by loadFonts; any other style value, such as
	 * bold|italic, makes a font lookup on every call.
	 */
	public final Font getFont(int type) {
		switch (type) {
		case Font.STYLE_PLAIN:
			return plainFont;

		case Font.STYLE_BOLD:
			return boldFont;

		case Font.STYLE_ITALIC:
			return italicFont;
		}
		return Font.getFont(Font.FACE_SYSTEM, type, fontSize);
	}

	public final int getVisibleHeight() {
		return getHeightOrDefault() - getTitleHeight();
	}

	/**
	 * Item heights come from the plain font, so the fonts are reloaded before ensureVisible
	 * recomputes which rows fit.
	 */
	public final void setFontSize(int fontSize) {
		if (this.fontSize == fontSize)
			return;
		this.fontSize = fontSize;
		loadFonts();
		ensureVisible();
		requestRepaint();
	}

	public final void setTitleIcon(Image image) {
		if (titleIcon == image)
			return;
		titleIcon = image;
		requestRepaint();
	}

	private void loadFonts() {
		plainFont = Font.getFont(
			Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
		boldFont = Font.getFont(
			Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSize);
		italicFont = Font.getFont(
			Font.FACE_SYSTEM, Font.STYLE_ITALIC, fontSize);
	}

	/**
	 * Counts whole rows that fit in the visible height. Example with 20-pixel rows, 100 pixels and
	 * 10 items: from top 0, five rows sum to 100 and the sixth reaches 120, so 5 is returned. From
	 * top 8, only row 8 is summed because the first loop stops before the last item, so the count
	 * is redone from the end: rows 9 down to 5 leave 80, 60, 40, 20, 0, giving 5.
	 */
	public final int getVisibleCount() {
		int count = getCount();
		int max = 0;
		int visibleCount = 0;
		int visibleHeight = getVisibleHeight();
		int top = topIndex;
		if (count == 0)
			return 0;
		if (top < 0)
			top = 0;
		if (top >= count)
			top = count - 1;
		// The last item is left out here, so when top is the last item control goes straight to
		// the backward count.
		for (int i = top; i < count - 1; i++) {
			max += getItemHeight(i);
			if (max > visibleHeight)
				return visibleCount;
			++visibleCount;
		}

		// everything from top fits: count how many items fit from the end
		int remaining = visibleHeight;
		visibleCount = 0;
		for (int i = count - 1; i >= 0; i--) {
			remaining -= getItemHeight(i);
			if (remaining >= 0)
				++visibleCount;
			else
				break;
		}
		return visibleCount;
	}

	public int keyMode;

	public final void setKeyMode(int keyMode) {
		if (this.keyMode == keyMode)
			return;
		this.keyMode = keyMode;
		requestRepaint();
	}

	/**
	 * Called by the platform when this canvas is shown: records it for setFullScreen, reapplies
	 * the mode and title, and drops any size given through setSize.
	 */
	public final void showNotify() {
		current = this;
		setFullScreenMode(fullScreen);
		if (!fullScreen)
			setTitle(title);
		customWidth = -1;
		customHeight = -1;
	}

	/**
	 * The larger of the plain font height and the icon height plus 1; for example a 16-pixel font
	 * and 18-pixel icons give 19.
	 */
	public int getItemHeight(int index) {
		int h = getDefaultItemHeight();
		int ih = iconList == null ? 0 : iconList.iconHeight + 1;
		return h <= ih ? ih : h;
	}

	/**
	 * Repaints are skipped while paused is set; resume clears it and repaints.
	 */
	public final void requestRepaint() {
		if (paused)
			return;
		repaint();
	}

	/**
	 * With an empty list the second test sets selectedIndex to -1, since getCount() - 1 is -1.
	 */
	public final void clampSelection() {
		if (selectedIndex < 0)
			selectedIndex = 0;
		if (selectedIndex >= getCount() - 1)
			selectedIndex = getCount() - 1;
	}

	/**
	 * Moves topIndex so the selection is on screen. Example with 20 items and 5 visible: from top
	 * 0, selecting 6 meets 6 >= 4 and sets top to 2, showing rows 2 to 6. Selecting 19 gives top
	 * 15, and the third test then keeps top at count - visibleCount so the last page is full.
	 */
	public final void ensureVisible() {
		int count = getCount();
		int visibleCount = getVisibleCount();
		if (count == 0) {
			topIndex = 0;
			return;
		}
		if (selectedIndex >= (topIndex + visibleCount) - 1)
			topIndex = (selectedIndex - visibleCount) + 1;
		if (selectedIndex < topIndex)
			topIndex = selectedIndex;
		if (count - topIndex <= visibleCount) {
			topIndex = count <= visibleCount ? 0 : count - visibleCount;
		}
		if (topIndex < 0)
			topIndex = 0;
	}

	public final boolean isVisible(int index) {
		// Accepts topIndex through the last visible row, topIndex + getVisibleCount() - 1.
		if (index >= topIndex && index < topIndex + getVisibleCount())
			return true;
		else
			return false;
	}

	/**
	 * Must run before topIndex or selectedIndex change so that repaintIfChanged has the old values
	 * to compare.
	 */
	public final void saveScroll() {
		savedSelected = selectedIndex;
		savedTop = topIndex;
	}

	public final void repaintIfChanged() {
		if (savedSelected != selectedIndex || savedTop != topIndex)
			requestRepaint();
	}

	/**
	 * In scroll mode with scroll set, topIndex shifts by delta too; ensureVisible may pull it back
	 * toward the selection.
	 */
	public void moveSelection(int delta, boolean scroll) {
		saveScroll();
		if (scroll && keyMode == KEYMODE_SCROLL)
			topIndex += delta;
		selectedIndex += delta;
		clampSelection();
		ensureVisible();
		repaintIfChanged();
	}

	/**
	 * getGameAction throws for key codes that are not valid, and then nothing else runs. A key
	 * that maps to a game action and is also a digit runs both switches.
	 */
	private void handleKey(int key) {
		int action;
		try {
			action = getGameAction(key);
			switch (action) {
			case UP:
				moveSelection(-1, false);
				break;

			case DOWN:
				moveSelection(1, false);
				break;
			}
		} catch (Exception e) {
			return;
		}
		switch (key) {
		// Digit 1 jumps to the first row, digit 7 to the last, digit 9 pages down and digit 3
		// pages up by the current visible count.
		case KEY_NUM1:
			saveScroll();
			// Row 0 is on screen with top 0, so ensureVisible is not needed here.
			topIndex = 0;
			selectedIndex = 0;
			repaintIfChanged();
			break;

		case KEY_NUM9:
			moveSelection(getVisibleCount(), false);
			break;

		case KEY_NUM3:
			moveSelection(-getVisibleCount(), false);
			break;

		case KEY_NUM7:
			saveScroll();
			selectedIndex = getCount() - 1;
			ensureVisible();
			repaintIfChanged();
			break;
		}
	}

	/**
	 * Types 1 (press) and 2 (repeat) act the same; type 3 (release) and any other value are
	 * ignored.
	 */
	public final void handleKeyEvent(int key, int type) {
		switch (type) {
		case 1:
			handleKey(key);
			break;

		case 2:
			handleKey(key);
			break;
		}
	}

	public final void keyPressed(int key) {
		handleKeyEvent(key, 1);
	}

	public final void keyRepeated(int key) {
		handleKeyEvent(key, 2);
	}

	public final void keyReleased(int key) {
		handleKeyEvent(key, 3);
	}

	/**
	 * Pointer state is static and shared by all canvases; pressTop of -1 means no scroll-bar drag
	 * is in progress.
	 */
	private static long lastPressTime = 0L;
	private static int pressY = -1;
	private static int pressX = -1;
	private static int pressTop = -1;
	private static int thumbTop = -1;
	private static int thumbBottom = -1;

	/**
	 * Turns drag distance into rows in proportion to the list: top = pressTop + count * dy /
	 * height. For example with 100 items on 200 pixels, a 50-pixel drag moves 25 rows; the result
	 * is clamped to 0 through count - visibleCount.
	 */
	public final void pointerDragged(int x, int y) {
		if (pressTop == -1)
			return;
		int height = getHeightOrDefault() - getTitleHeight();
		int count = getCount();
		int visibleCount = getVisibleCount();
		// When every item fits there is nothing to scroll.
		if (count == visibleCount)
			return;
		saveScroll();
		topIndex = pressTop + (count * (y - pressY)) / height;
		if (topIndex < 0)
			topIndex = 0;
		if (topIndex > count - visibleCount)
			topIndex = count - visibleCount;
		repaintIfChanged();
	}

	/**
	 * Always false, so every press that hits a row records lastPressTime.
	 */
	public static boolean isPressDelayed() {
		return false;
	}

	/**
	 * A press in the scroll strip starts a thumb drag only when it falls between the thumb edges.
	 * Any other press ends a drag, then walks the rows from topIndex, summing heights down from
	 * the title bottom, and selects the row under y.
	 */
	public final void pointerPressed(int x, int y) {
		int top = getTitleHeight();
		// The touch strip is 3*scrollBarWidth wide, wider than the drawn bar. thumbTop and thumbBottom
		// come from the last paint.
		if (x >= getWidthOrDefault() - 3 * scrollBarWidth) {
			if (thumbTop <= y && y < thumbBottom) {
				pressTop = topIndex;
				pressY = y;
			}
			return;
		}
		// Later pointerDragged calls return early until a new press lands on the thumb.
		pressTop = -1;
		int count = getCount();
		for (int i = topIndex; i < count; i++) {
			int nextTop = top + getItemHeight(i);
			if (top <= y && y < nextTop) {
				selectItem(i);
				if (!isPressDelayed())
					lastPressTime = System.currentTimeMillis();
				break;
			}
			top = nextTop;
		}

		pressX = x;
		pressY = y;
	}

	/**
	 * Equal titles are skipped, with a null check on the stored title. In full screen the title is
	 * drawn by paintTitle, so only a repaint is needed.
	 */
	public final void setListTitle(String title) {
		if (this.title != null && this.title.equals(title))
			return;
		this.title = title;
		if (fullScreen)
			requestRepaint();
		else
			this.setTitle(title);
	}

	/**
	 * Puts both indices at index; ensureVisible then moves top back if fewer than a page of rows
	 * would follow it.
	 */
	public final void scrollTo(int index) {
		saveScroll();
		topIndex = index;
		selectedIndex = index;
		ensureVisible();
		repaintIfChanged();
	}

	public final void selectItem(int index) {
		saveScroll();
		selectedIndex = index;
		ensureVisible();
		repaintIfChanged();
	}

	/**
	 * Zero outside full screen; otherwise the icon height plus 2, plus 1 for the separator line. A
	 * 16-pixel icon gives 19, and no icon gives 1. The title text height is not counted.
	 */
	private int getTitleHeight() {
		if (!fullScreen)
			return 0;
		int result = 0;
		if (titleIcon != null) {
			int iconHeight;
			if ((iconHeight = titleIcon.getHeight() + 2) > result)
				result = iconHeight;
		}
		result++;
		return result;
	}

	public final int paintTitle(Graphics g) {
		if (title == null)
			return 0;
		if (!fullScreen)
			return 0;
		g.setFont(defaultFont);
		int width = getWidthOrDefault();
		int titleHeight = getTitleHeight();
		fillGradient(g, textColor, shadeColor(textColor, -32), 0, 0, width,
			titleHeight - 2);
		g.setColor(shadeColor(textColor, -128));
		g.drawLine(0, titleHeight - 1, width, titleHeight - 1);
		int left = 0;
		if (titleIcon != null) {
			g.drawImage(titleIcon, 0, (titleHeight - titleIcon.getHeight()) / 2,
				Graphics.LEFT | Graphics.TOP);
			left = titleIcon.getWidth();
		}
		g.drawString(title, left + 2, (titleHeight - defaultFont.getHeight()) / 2,
			Graphics.LEFT | Graphics.TOP);
		return titleHeight;
	}

	/**
	 * False for every row in scroll mode, which hides the frame painted by paintList.
	 */
	public boolean isSelected(int index) {
		return selectedIndex == index && keyMode != KEYMODE_SCROLL;
	}

	/**
	 * The right edge passed on is reduced by a third of the row height, and the text left edge is
	 * fixed at 2.
	 */
	private int paintItem(int index, Graphics g, int offset, int marginRight,
			int itemHeight, int textHeight) {
		// Returns the next row's top.
		paintItemContent(g, selectedIndex == index, index, 2, offset, marginRight
				- itemHeight / 3, offset + itemHeight, textHeight);
		return offset + itemHeight;
	}

	private int backColor = 0xFFFFFF;
	private int borderColor = 0x808080;
	private int textColor = 0xFFFFFF;

	/**
	 * Draws the track and its left border every time. The thumb is drawn only when some items do
	 * not fit; its edges go into the static thumbTop and thumbBottom that pointerPressed tests.
	 * Because total must exceed visibleCount, the position formula never divides by zero.
	 */
	private void paintScrollBar(Graphics g, int top, int visibleCount) {
		int x = getWidthOrDefault() - scrollBarWidth;
		int bottom = getHeightOrDefault();
		int total;
		boolean visible = (total = getCount()) > visibleCount && total > 0;
		// Lightening and then darkening by 32 lets clamping change the colour: white stays
		// 0xFFFFFF and then becomes 0xDFDFDF.
		int color = shadeColor(shadeColor(backColor, 32), -32);
		g.setStrokeStyle(Graphics.SOLID);
		g.setColor(color);
		g.fillRect(x + 1, top, scrollBarWidth - 1, bottom - top);
		g.setColor(shadeColor(color, -64));
		g.drawLine(x, top, x, bottom);
		if (visible) {
			int boxHeight;
			// Thumb length is in proportion to the visible share, at least 7. Example: track 0 to
			// 200, 50 items and 10 visible give 40; topIndex 20 then puts the thumb at 20 * 160 /
			// 40 = 80 to 120.
			if ((boxHeight = (visibleCount * (bottom - top)) / total) < 7)
				boxHeight = 7;
			thumbTop = topIndex * (bottom - boxHeight - top) / (total - visibleCount)
					+ top;
			thumbBottom = thumbTop + boxHeight;
			g.setColor(color);
			g.fillRect(x + 2, thumbTop + 2, scrollBarWidth - 3,
				(thumbBottom - thumbTop) - 3);
			g.setColor(shadeColor(color, -192));
			g.drawRect(x, thumbTop, scrollBarWidth - 1, (thumbBottom - thumbTop) - 1);
			g.setColor(shadeColor(color, 96));
			g.drawLine(x + 1, thumbTop + 1, x + 1, thumbBottom - 2);
			g.drawLine(x + 1, thumbTop + 1, (x + scrollBarWidth) - 2, thumbTop + 1);
		}
	}

	/**
	 * Splits the area into 8 bands and steps each channel linearly from the start colour in band 0
	 * to the end colour in band 7. For red going from 255 to 223, band 1 gets 255 + (-32 / 7) =
	 * 251 by integer division.
	 */
	private static void fillGradient(Graphics g, int startColor, int endColor,
			int left, int top, int right, int bottom) {
		int startR = (startColor & 0xFF0000) >> 16;
		int startG = (startColor & 0xFF00) >> 8;
		int startB = startColor & 0xFF;
		int endR = (endColor & 0xFF0000) >> 16;
		int endG = (endColor & 0xFF00) >> 8;
		int endB = endColor & 0xFF;
		int gradSteps = 8;
		for (int i = 0; i < gradSteps; i++) {
			int startY = (top + (i * (bottom - top)) / gradSteps);
			int endY = top + ((i + 1) * (bottom - top)) / gradSteps;
			int red = (i * (endR - startR)) / (gradSteps - 1) + startR;
			int green = (i * (endG - startG)) / (gradSteps - 1) + startG;
			int blue = (i * (endB - startB)) / (gradSteps - 1) + startB;
			g.setColor(red, green, blue);
			g.fillRect(left, startY, right, endY);
		}
	}

	public final int getDefaultItemHeight() {
		return getFont(Font.STYLE_PLAIN).getHeight();
	}

	/**
	 * The first pass finds the pixel span of the selected rows for the dotted frame; the second
	 * paints every row from topIndex and returns the bottom of the last painted row.
	 */
	private int paintList(Graphics g, int top, int textHeight) {
		// Both loops stop once rows reach the bottom of the canvas, so the last row may be clipped.
		int bottom = getHeightOrDefault();
		int count = getCount();
		int marginRight = getWidthOrDefault() - scrollBarWidth;
		g.setColor(backColor);
		g.fillRect(0, top, marginRight, bottom - top);
		// Stays -1 when no selected row is on screen, and then no frame is drawn.
		int offset = -1;
		int lastTop = -1;
		int rowTop = top;
		int index = topIndex;
		for (; index < count; index++) {
			int h = getItemHeight(index);
			if (isSelected(index)) {
				if (offset == -1)
					offset = rowTop;
				lastTop = rowTop + h - 1;
			}
			rowTop += h;
			if (rowTop >= bottom)
				break;
		}
		if (offset != -1) {
			g.setStrokeStyle(Graphics.DOTTED);
			g.setColor(borderColor);
			// When the row above topIndex is also selected, the frame's top edge is left open.
			boolean selectedAbove = topIndex < 1 ? false : isSelected(topIndex - 1);
			if (!selectedAbove)
				g.drawLine(1, offset, marginRight - 2, offset);
			g.drawLine(0, offset + 1, 0, lastTop - 1);
			g.drawLine(marginRight - 1, offset + 1, marginRight - 1, lastTop - 1);
			g.drawLine(1, lastTop, marginRight - 2, lastTop);
		}
		int paintTop = top;
		tempItem.clear();
		int paintIndex = topIndex;
		for (; paintIndex < count; paintIndex++) {
			int h = getItemHeight(paintIndex);
			g.setStrokeStyle(Graphics.SOLID);
			paintTop = paintItem(paintIndex, g, paintTop, marginRight, h, textHeight);
			if (paintTop >= bottom)
				break;
		}
		return paintTop;
	}

	/**
	 * Adds fragment to each channel and clamps to 0 through 255, dropping any alpha byte. For
	 * example 0x808080 with 96 gives 0xE0E0E0, and white with -128 gives 0x7F7F7F.
	 */
	private static int shadeColor(int original, int fragment) {
		int iF = (original & 0xFF) + fragment;
		int iE = ((original & 0xFF00) >> 8) + fragment;
		int iD = ((original & 0xFF0000) >> 16) + fragment;
		if (iF < 0)
			iF = 0;
		if (iF > 255)
			iF = 255;
		if (iE < 0)
			iE = 0;
		if (iE > 255)
			iE = 255;
		if (iD < 0)
			iD = 0;
		if (iD > 255)
			iD = 255;
		return iF | iE << 8 | iD << 16;
	}

	/**
	 * The title bar is painted only when a title icon is set; otherwise the list starts at y 0.
	 */
	public final void paintContent(Graphics g) {
		int visibleCount = getVisibleCount();
		int top = 0;
		if (titleIcon != null)
			top = paintTitle(g);
		paintList(g, top, getDefaultItemHeight());
		paintScrollBar(g, top, visibleCount);
	}

	public static Image backBuffer = null;

	/**
	 * When the platform double-buffers, content is painted straight to g.
	 */
	public final void paint(Graphics g) {
		if (paused)
			return;
		if (isDoubleBuffered()) {
			paintContent(g);
			return;
		}
		try {
			// The back buffer is static, shared by all canvases, and made anew when the canvas has
			// grown past it; if creating or drawing it fails, painting goes straight to g.
			if (backBuffer == null || backBuffer.getWidth() < getWidthOrDefault()
					|| backBuffer.getHeight() < getHeightOrDefault())
				backBuffer = Image.createImage(getWidthOrDefault(),
					getHeightOrDefault());
			paintContent(backBuffer.getGraphics());
			g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		} catch (Exception e) {
			paintContent(g);
		}
	}

	/**
	 * The subclass fills tempItem first. An icon is drawn only when imageIndex is inside iconList;
	 * after clear, imageIndex is -1, so no icon is drawn unless fillItem sets one. The text moves
	 * right by the icon width plus 3, and both are centred between top and bottom.
	 */
	public void paintItemContent(Graphics g, boolean selected, int index,
			int left, int top, int right, int bottom, int textHeight) {
		int start = 0;
		fillItem(index, tempItem);
		g.setFont(getFont(tempItem.fontStyle));
		g.setColor(tempItem.color);
		if (iconList != null && (tempItem.imageIndex >= 0)
				&& tempItem.imageIndex < iconList.getCount()) {
			start = iconList.iconWidth + 3;
			g.drawImage(iconList.getImage(tempItem.imageIndex), left + 1,
				(bottom + top - iconList.iconHeight) / 2, Graphics.LEFT
						| Graphics.TOP);
		}
		if (tempItem.text != null)
			g.drawString(tempItem.text, left + start, (top + bottom - textHeight) / 2,
				Graphics.LEFT | Graphics.TOP);
	}

	public final void resume() {
		paused = false;
		requestRepaint();
	}

	/**
	 * setListTitle runs before the fonts are loaded; it then only sets the title on the platform
	 * or requests a repaint.
	 */
	public ListCanvas(String title) {
		setListTitle(title);
		fontSize = Font.SIZE_MEDIUM;
		loadFonts();
		keyMode = KEYMODE_NORMAL;
	}

	/**
	 * A value of -1 means the canvas's real size is used. setSize lets another canvas lay this
	 * list out at its own size, and showNotify resets both to -1.
	 */
	private int customWidth = -1;
	private int customHeight = -1;

	public final void setSize(int width, int height) {
		customWidth = width;
		customHeight = height;
	}

	public final int getHeightOrDefault() {
		return customHeight == -1 ? getHeight() : customHeight;
	}

	public final int getWidthOrDefault() {
		return customWidth == -1 ? getWidth() : customWidth;
	}
}
