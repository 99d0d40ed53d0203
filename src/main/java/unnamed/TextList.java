package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The rows of a text screen: each row is a TextColumn of TextItems, wrapped at spaces to the width
 * of the list, and remembers the line of the text it came from.
 */
public final class TextList extends ListCanvas {
	private final Vector rows = new Vector();
	private final Vector rowLines = new Vector();
	private TextColumn row = null;

	public TextList(String title) {
		super(title);
	}

	public final int getCount() {
		return rows.size();
	}

	private TextColumn getRow(int index) {
		return (TextColumn)rows.elementAt(index);
	}

	public final void fillItem(int index, TextItem item) {
		getRow(index).getItem(0).copyTo(item);
	}

	public final int getItemHeight(int index) {
		return getRow(index).getMaxHeight(fontSize);
	}

	public final void paintItemContent(Graphics g, boolean selected, int index,
			int left, int top, int right, int bottom, int textHeight) {
		getRow(index).draw(left, top, g, fontSize, this);
	}

	/**
	 * Adds text to the current row, starting a new row at the last space that still fits; a word
	 * wider than a whole row is cut where the row is full.
	 */
	public final void addText(String text, int color, int fontStyle, int lineIndex) {
		// paintItem draws rows 2 pixels from the left, and the scroll bar takes scrollBarWidth
		int width = getWidthOrDefault() - scrollBarWidth - 2;
		Font font = getFont(fontStyle);
		while (true) {
			if (row == null) {
				row = new TextColumn();
				rows.addElement(row);
				rowLines.addElement(new Integer(lineIndex));
			}
			int room = width - row.getWidth(fontSize);
			int cut = text.length();
			while (cut > 0 && font.stringWidth(text.substring(0, cut)) > room)
				cut = text.lastIndexOf(' ', cut - 1);
			int next = cut + 1;
			if (cut <= 0 && row.items.size() == 0) {
				cut = text.length();
				while (cut > 1 && font.stringWidth(text.substring(0, cut)) > room)
					cut--;
				next = cut;
			}
			if (cut > 0 || text.length() == 0)
				row.items.addElement(new TextItem(text.substring(0, cut), color, -1, fontStyle));
			if (cut == text.length())
				return;
			text = text.substring(next);
			row = null;
		}
	}

	public final void addLine(int lineIndex) {
		row = null;
	}

	/**
	 * The line of the text that the selected row came from; the heading's rows give 0.
	 */
	public final int getSelectedChoice() {
		return ((Integer)rowLines.elementAt(selectedIndex)).intValue();
	}
}
