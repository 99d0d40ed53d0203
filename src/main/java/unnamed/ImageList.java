/*
 * Wraps a Vector of images that share one icon width and height, read by index and counted.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageList {
	private Vector images = new Vector();
	public int iconWidth = 0;
	public int iconHeight = 0;
	public final Image getImage(int index) {
		return (Image) images.elementAt(index);
	}
	public final int getCount() {
		return images.size();
	}
}
