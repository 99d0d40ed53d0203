/*
 * Starts MicroEmulator headless with hello.MainMidlet before each test, then checks loading,
 * screens, audio, keys, touch and commands through the host's DisplayAccess. Buttons are pressed
 * through the device's input method, so they take the same event path as clicks in the window.
 * press sleeps and then calls settle, which queues a marker with callSerially and waits for it, so
 * each assertion runs only after the earlier events have reached the MIDlet. shown checks that the
 * MIDlet's current screen is the one on display, and rowText reads a row of a TextList through
 * fillItem.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Player;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import unnamed.ListCanvas;
import unnamed.TextItem;
import unnamed.TextList;
import unnamed.TextScreen;

/**
 * Runs the MIDlet in MicroEmulator, as the phone does, on the book that ships with it, and presses
 * the emulated phone's buttons.
 */
public class MainMidletTest
{
	/**
	 * Both fields are set again by start before each test, so no test depends on the screen
	 * another one left.
	 */
	private MainMidlet midlet;
	private DisplayAccess host;

	@Before
	public void start()
	{
		// Headless.main starts the emulator with the MIDlet class named last; that MIDlet is then
		// read back from MIDletBridge as the current one.
		Headless.main(new String[] {"--appclassloader", "system", "hello.MainMidlet"});
		midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
		host = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/**
	 * Waits until the host has handed every event before this call to the MIDlet, or until it has
	 * ended the MIDlet.
	 */
	private void settle() throws InterruptedException
	{
		// The array serves as both the lock and the flag, since the anonymous Runnable can only
		// reach a final local.
		final boolean[] done = new boolean[1];
		synchronized (done)
		{
			// The lock is taken before the Runnable is queued, so the Runnable cannot set the flag
			// and notify before wait has started.
			host.getDisplay().callSerially(new Runnable()
			{
				public void run()
				{
					synchronized (done)
					{
						done[0] = true;
						done.notifyAll();
					}
				}
			});
			// The flag check covers a Runnable that has already run; if it never runs, wait gives
			// up after 2000 ms and settle returns without an error.
			if (!done[0])
				done.wait(2000);
		}
	}

	/**
	 * Presses and releases a button of the emulated phone by its name in the device (5, DOWN,
	 * SOFT2, ...), as a click on it in the window does. The host hands the release on 50 ms later.
	 */
	private void press(String name) throws InterruptedException
	{
		Vector buttons = DeviceFactory.getDevice().getButtons();
		J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		// Every button with that name is pressed; a name that no button has presses nothing, and
		// the call still waits.
		for (int i = 0; i < buttons.size(); i++)
		{
			J2SEButton button = (J2SEButton) buttons.elementAt(i);
			if (button.getName().equals(name))
			{
				input.buttonPressed(button, '\0');
				input.buttonReleased(button, '\0');
			}
		}
		// 150 ms outlasts the host's 50 ms delay before the release, so the marker queued by
		// settle comes after the release.
		Thread.sleep(150);
		settle();
	}

	private TextScreen shown()
	{
		// assertSame compares references, so this fails whenever another screen is on display.
		assertSame(midlet.Cur, host.getCurrent());
		return midlet.Cur;
	}

	private static String rowText(TextList list, int row)
	{
		TextItem item = new TextItem();
		// fillItem copies only the row's first item, so for a row of several items this is the
		// first item's text.
		list.fillItem(row, item);
		return item.text;
	}

	@Test
	public void startShowsTheLoadingFormWithTheGaugeFull()
	{
		assertSame(midlet.get_mainForm(), host.getCurrent());
		assertEquals("Example Labs IBook", midlet.get_mainForm().getTitle());
		assertEquals(3, midlet.get_mainForm().size());
		assertTrue(midlet.get_loadingItem().getText().startsWith("Please wait"));
		// six screens in the index, and one step for linking
		assertEquals(7, midlet.get_progressGauge().getMaxValue());
		// A value equal to the maximum shows that every step had run by the time start returned.
		assertEquals(7, midlet.get_progressGauge().getValue());
	}

	@Test
	public void bookLoadsEveryScreenLinkedToItsLineOneAndRussianAsCyrillic()
	{
		assertEquals(6, midlet.FormsCnt);
		assertEquals("/intro", midlet.Forms[0].formName);
		assertSame(midlet.FindForm("/long"), midlet.Forms[0].nextScreen);
		assertSame(midlet.FindForm("/ru"), midlet.FindForm("/long").nextScreen);
		assertSame(midlet.FindForm("/choice"), midlet.FindForm("/ru").nextScreen);
		assertNull(midlet.FindForm("/choice").nextScreen);
		// Form names are compared case by case, so /Intro finds nothing while /intro exists.
		assertNull(midlet.FindForm("/Intro"));
		assertNotNull(midlet.Forms[0].image);
		assertTrue(midlet.FindForm("/ru").text.startsWith("Жили-были старик"));
		assertTrue(midlet.FindForm("/ru").text.indexOf("ОБЩИЙ СЪЁМ ЦЕН ШЛЯП") > 0);
	}

	@Test
	public void backgroundMusicPlaysBothFiles() throws Exception
	{
		// The players are kept in a private static field of MIDletBridge, read by reflection with
		// get(null).
		Field field = MIDletBridge.class.getDeclaredField("players");
		field.setAccessible(true);
		List players = (List) field.get(null);
		Player midi = null;
		boolean wav = false;
		for (int i = 0; i < players.size(); i++)
		{
			Player player = (Player) players.get(i);
			if (player.getContentType().equals("audio/midi"))
				midi = player;
			wav |= player.getContentType().equals("audio/x-wav");
		}
		assertTrue(wav);
		assertEquals(Player.STARTED, midi.getState());
		// the wav player holds a clip only when /bg.wav could be read
		boolean clip = false;
		Mixer.Info[] mixers = AudioSystem.getMixerInfo();
		for (int i = 0; i < mixers.length; i++)
		{
			Line[] lines = AudioSystem.getMixer(mixers[i]).getSourceLines();
			for (int j = 0; j < lines.length; j++)
				clip |= lines[j] instanceof Clip;
		}
		assertTrue(clip);
	}

	@Test
	public void startOpensTheFirstScreenOnlyOnceLoaded() throws Exception
	{
		// While ok is false, SOFT2 leaves the loading form on display; once it is true, SOFT2
		// opens Forms[0].
		midlet.ok = false;
		press("SOFT2");
		assertSame(midlet.get_mainForm(), host.getCurrent());
		midlet.ok = true;
		press("SOFT2");
		assertSame(midlet.Forms[0], shown());
		// minimizing and restoring the window pauses and resumes the MIDlet: the reader stays on
		// his screen, and the book is not loaded again
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertSame(midlet.Forms[0], shown());
		assertEquals(6, midlet.FormsCnt);
	}

	@Test
	public void screenWrapsItsTextToTheWidthAndKeepsTheFirstLetter() throws Exception
	{
		press("SOFT2");
		TextList list = shown().view;
		// The same width that TextList.addText wraps to, so each row, measured in bold, has to fit
		// inside it.
		int width = list.getWidthOrDefault() - ListCanvas.scrollBarWidth - 2;
		String rows = "";
		for (int row = 0; row < list.getCount(); row++)
		{
			assertTrue(list.getFont(Font.STYLE_BOLD).stringWidth(rowText(list, row)) <= width);
			rows += (row == 0 ? "" : " ") + rowText(list, row);
		}
		// the first paragraph takes more than one row, and the screen has two paragraphs
		assertTrue(list.getCount() > 2);
		// This holds because addText drops the space at each wrap: "Once upon a time" cut after
		// "upon" gives the rows "Once upon" and "a time", and joining them with one space gives
		// the text back.
		assertEquals(midlet.Cur.text.replace('\n', ' '), rows);
		assertTrue(rows.startsWith("Once upon"));

		// a '`' heading loses the '`' alone, and is red
		TextItem heading = new TextItem();
		midlet.FindForm("/choice").view.fillItem(0, heading);
		assertEquals("Which way will you go?", heading.text);
		assertEquals(0xFF0000, heading.color);
	}

	@Test
	public void keysMoveThroughTheRows() throws Exception
	{
		press("SOFT2");
		press("5");
		TextList list = shown().view;
		assertEquals("/long", midlet.Cur.formName);
		// From row 0, key 9 moves down by a page to row page, 3 moves back to 0, 7 goes to the
		// last row, and 1 goes to the first.
		int page = list.getVisibleCount();
		assertTrue(list.getCount() > page);
		press("DOWN");
		assertEquals(1, list.selectedIndex);
		press("UP");
		assertEquals(0, list.selectedIndex);
		press("9");
		assertEquals(page, list.selectedIndex);
		assertTrue(list.isVisible(page));
		press("3");
		assertEquals(0, list.selectedIndex);
		press("7");
		assertEquals(list.getCount() - 1, list.selectedIndex);
		assertFalse(list.isVisible(0));
		press("1");
		assertEquals(0, list.selectedIndex);
		assertTrue(list.isVisible(0));
	}

	@Test
	public void fiveGoesOnAlongLineOneAndChoosesOnAChoiceScreen() throws Exception
	{
		press("SOFT2");
		press("5");
		press("5");
		press("5");
		assertEquals("/choice", shown().formName);
		// the heading is no choice
		press("5");
		assertEquals("/choice", shown().formName);
		press("DOWN");
		// Two DOWN presses from the heading at row 0 select row 2, whose line leads to /choice_2.
		press("DOWN");
		press("5");
		assertEquals("/choice_2", shown().formName);
		// $$$END$$$ stays
		press("5");
		assertEquals("/choice_2", shown().formName);
	}

	@Test
	public void touchDragsTheScrollThumbAndSelectsARow() throws Exception
	{
		press("SOFT2");
		press("5");
		TextList list = shown().view;
		// An x two pixels in from the right edge falls on the scroll bar, and dragging half the
		// list height moves the view to the middle rows.
		int x = midlet.Cur.getWidth() - 2;
		host.pointerPressed(x, 5);
		host.pointerDragged(x, 5 + list.getHeightOrDefault() / 2);
		settle();
		assertFalse(list.isVisible(0));
		assertTrue(list.isVisible(list.getCount() / 2));

		press("5");
		press("5");
		assertEquals("/choice", shown().formName);
		int rowHeight = midlet.Cur.view.getItemHeight(0);
		// One pixel plus two and a half row heights lands in the middle of row 2, the same row
		// that the two DOWN presses select above.
		host.pointerPressed(10, 1 + 2 * rowHeight + rowHeight / 2);
		press("5");
		assertEquals("/choice_2", shown().formName);
	}

	@Test
	public void zeroEndsTheMidlet() throws Exception
	{
		press("SOFT2");
		press("0");
		// getMIDletContext gives null once the MIDlet has ended, and this check tells an ended
		// MIDlet apart from a running one.
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}

	@Test
	public void exitCommandEndsTheMidlet() throws Exception
	{
		press("SOFT2");
		// A new EXIT Command is handed to the MIDlet's handler with the shown screen as its
		// source; settle then waits for the MIDlet to end.
		host.commandAction(new Command("Exit", Command.EXIT, 1), shown());
		settle();
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
