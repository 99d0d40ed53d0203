/*
 * Full-screen canvas that shows a text as lines in a TextList view and moves between screens. The
 * constructor turns CRLF into LF, splits on '\n' and passes each line to the view with addText and
 * addLine under a growing lineIndex. paint clears to white and lets the view draw. Repeats,
 * releases and pointer events are forwarded to the view; releasing 5 moves on, either to
 * nextScreen or to a form chosen in the view, and releasing 0 exits through the midlet.
 */
package unnamed;

import hello.MainMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextScreen extends Canvas implements CommandListener {
	/**
	 * Finds the first match, rebuilds the string around it and searches again from the start; for
	 * example "a\r\nb" becomes "a\nb".
	 */
	private static String replaceAll( String text, String sub_string, String replacement_string ) { 
		int index;
		int sub_string_len = sub_string.length();
		while( (index = text.indexOf(sub_string)) != -1 ) {
			text = new StringBuffer().append(text.substring(0, index)).append(replacement_string).append(text.substring(index + sub_string_len, text.length())).toString();
		}
		return text;
	}
	
	public Image image;
	public String text;
	public TextScreen(String text, String imagefilename) {
		super();
		// The whole setup is in one try block; any exception leaves image null and the rest of the
		// screen set up only as far as it got.
		try {
			if (imagefilename != "")
				try {
					image = Image.createImage(imagefilename);
				} catch (IOException e) {
					image = null;
				}
			else
				image = null;

			this.text = text;
			this.text = replaceAll(this.text, "\r\n", "\n"); //Remove DOS format
		
			view = new TextList("");
			view.setKeyMode(ListCanvas.KEYMODE_SCROLL);
			view.setTitleIcon(image);
			view.setFontSize(Font.SIZE_SMALL);
			// The flag is static, so every ListCanvas switches to full screen and draws its own
			// title.
			ListCanvas.setFullScreen(true);
			// The view is laid out at this canvas's size at construction time.
			view.setSize(getWidth(), getHeight());
			int i, start = 0;

				
			// Each '\n' ends a line and advances lineIndex. For "ab\ncd", "ab" goes under 0 and
			// "cd" under 1, added after the loop. A text with no newline is added whole after the
			// loop, keeping any leading '`'.
			for(i = 0; i<this.text.length(); i++)
				if (this.text.charAt(i) == '\n') {
					// Only the first line, where start is still 0, reaches the else branch; a
					// leading '`' is dropped from it.
					if (start!=0) {
						view.addText(this.text.substring(start, i), 0x000000, Font.STYLE_BOLD, lineIndex);
					}
					else {
						// a leading '`' marks the first line as a red heading
						if (this.text.charAt(0) == '`')
							view.addText(this.text.substring(start + 1, i), 0xFF0000, Font.STYLE_BOLD, lineIndex);					
						else
							view.addText(this.text.substring(start, i), 0x000000, Font.STYLE_BOLD, lineIndex);
					}
					view.addLine(lineIndex);
					lineIndex++;
					start = i + 1;
				}
			
			view.addText(this.text.substring(start), 0x000000, Font.STYLE_BOLD, lineIndex);
			view.addLine(lineIndex);
			// Starts at the top and forces a first repaint of the view.
			view.scrollTo(0);
			view.resume();
			setCommandListener(this);
			addCommand(new Command("Exit", Command.EXIT, 1));
            setFullScreenMode(true);
		} catch (Exception exception) {
			image = null;
		}
	}	
 
	public TextList view;
	public int lineIndex = 0;

	public final void paint(Graphics g) {
		setFullScreenMode(true);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0, 0, 0);
		view.paintContent(g);
	}

	public String formName;
	public boolean active;
	/**
	 * Every command, not only Exit, ends the MIDlet.
	 */
	public final void commandAction(Command command, Displayable d) {
		midlet.exitMIDlet();
	}

	/**
	 * Presses are ignored; the view acts on release and repeat.
	 */
	public final void keyPressed(int keyCode) {
	}
	
	public final void keyRepeated(int key) {
		view.handleKeyEvent(key, 1);
		this.repaint();
	}

 	public String endMarker;
	 	
 	public Display display;
 	
	/**
	 * The release is forwarded as type 1, so the view treats it like a press and each keystroke
	 * moves once.
	 */
	public final void keyReleased(int key) {
		view.handleKeyEvent(key, 1);
		this.repaint();
		// When text has no leading '`', digit 5 shows nextScreen if one is set, unless endMarker
		// is the "$$$END$$$" marker. With a leading '`', a nonzero choice from the view is
		// appended to the current form's name, so form "quest" with choice 2 looks up "quest_2";
		// if nothing is found, the current screen is shown again.
		if (key == KEY_NUM5 && this.active) {
			if (text.charAt(0) != '`') {
			      if (endMarker != "$$$END$$$") {
			    	  if (nextScreen != null) {
			    		  midlet.Cur = nextScreen;
			    		  display.setCurrent(nextScreen);
			    	  }
			      }
			}
			else {
				if (view.getSelectedChoice() != 0) {
					int choice = view.getSelectedChoice();
					TextScreen next = midlet.FindForm(midlet.Cur.formName + "_" + String.valueOf(choice));
					if (next != null)
						midlet.Cur = next;
					display.setCurrent(midlet.Cur);
				}
			}
				
		}
		// Digit 0 exits, but only while active is set.
		if (key == KEY_NUM0 && this.active)
			this.midlet.exitMIDlet();
	}
	
	public TextScreen nextScreen;
	public MainMidlet midlet;

	public final void pointerDragged(int x, int y) {
		view.pointerDragged(x, y);
		this.repaint();
	}

	public final void pointerPressed(int x, int y) {
		view.pointerPressed(x, y);
		this.repaint();
	}

	public final void pointerReleased(int x, int y) {
	}
}
