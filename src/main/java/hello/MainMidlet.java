/*
 * Shows a splash form with a progress gauge, starts looping background audio, then loads a book of
 * text screens from bundled resources. startApp builds the form, then calls ReadIndex on
 * /book.txt, where each newline-ended line is a screen resource path. ReadScreen parses each path
 * into a TextScreen appended to Forms, and SetIDs then links each screen to the one named by its
 * first line. Forms, FormsCnt and the gauge are shared by these methods. ReadIndex must size Forms
 * before any ReadScreen call, and the Start command shows Forms[0] only once ok is set.
 */
package hello;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

import unnamed.TextScreen;

public class MainMidlet extends MIDlet implements CommandListener
{
	/**
	 * Only the first FormsCnt entries are filled, in the order the index lists them. ReadIndex
	 * sizes the array to the newline count plus one.
	 */
	public TextScreen Forms[];
	public int FormsCnt=0;
    public TextScreen Cur;
  
    private Form mainForm;
    private StringItem thanksItem;   
    private Command startCommand;
    private StringItem loadingItem;
    private Gauge progressGauge;
    public boolean ok=false;
    public String alp;
    
    public Display display;
    /**
     * Linear search by exact path comparison. It returns null when no screen has that name, such
     * as an empty end marker, so a screen with no next screen gets a null link.
     */
    public TextScreen FindForm(String name)
    {
    	for(int i=0;i<FormsCnt;i++)
    		if (name.compareTo(Forms[i].formName)==0)
    			return Forms[i];
    	return null;
    }
  
    public void commandAction(Command command, Displayable displayable)
	{
    	if (displayable==mainForm)
    	{  
    		if (command==startCommand)
    		{
    			// Start does nothing until startApp has loaded at least one screen of the book,
    			// because Forms is empty before then.
    			if (ok)
    			{
	    	        // The book always opens at the first screen listed in the index.
	    	        Cur=Forms[0];
		    		display.setCurrent(Cur);
    			}
    		}
    	}
	}
    public Display getDisplay()
    {
    	return Display.getDisplay(this);
    }
    /**
     * Clears the screen, runs destroyApp, then tells the host the MIDlet is finished, in that
     * order.
     */
    public void exitMIDlet()
    {
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }
    /**
     * Built lazily; the first call also creates the gauge and both string items through their
     * getters, which startApp relies on.
     */
    public Form get_mainForm()
    {
        if (mainForm == null)
        {
        	startCommand = new Command("Start", "Start",Command.OK, 1);
            if(startCommand!=null)
            {
            	
            	mainForm= new Form("Example Labs IBook",new Item[] {
            			get_progressGauge(),get_loadingItem(),get_thanksItem()});
        		mainForm.addCommand(startCommand);   
            	mainForm.setCommandListener(this);
            }
            else
            {
            	mainForm.append("Error!");
            }
        }
        return mainForm;
    }
    public StringItem get_thanksItem() 
    {
        if (thanksItem == null)
        {
        	thanksItem = new StringItem("Thanks to:\n  \n","Jimm\nSun Microsystems\n\n");
            thanksItem.setLayout(Item.LAYOUT_CENTER|Item.LAYOUT_VCENTER);
        }
        return thanksItem;
    }
    public StringItem get_loadingItem() 
    {
        if (loadingItem == null)
        	loadingItem = new StringItem("John Doe, 2006\nauthor@mail.example\n","Please wait, while program loading\nIt may be 3-10 seconds");
        return loadingItem;
    }

	public Gauge get_progressGauge() {
		// The maximum of 100 is only a starting value; ReadIndex replaces it with the screen count
		// plus one.
		if (progressGauge == null) 
			progressGauge = new Gauge("Progress:", false,100, 0);
        return progressGauge;
	}
	/**
	 * Replaces each character found in alp with the character at the same index in trans and keeps
	 * all other characters. It depends on startApp having filled alp, with both strings in
	 * matching order. For example, (char)0xe0 is at index 0 of alp, so it becomes 'а'.
	 */
	private String transliterate(String s)
	{
		String trans = "абвгдеёжзийклмнопрстуфхцчшщьъыэюяАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЬЪЫЭЮЯ";
		String res="";
		for (int i=0;i<s.length();i++)
		{
			if (alp.indexOf(s.charAt(i))>=0)
				res=res+trans.charAt(alp.indexOf(s.charAt(i)));
			else
				res=res+s.charAt(i);
		}
		return res;
	}
	/**
	 * Screen file layout: first line is the resource path of the next screen, second line is the
	 * resource path of the title image, and the rest is the body text.
	 */
	public void ReadScreen(String address)
	{
		String end="";
		String imageName="";
		String content="";
		int i=0,val;
		InputStream ins = getClass().getResourceAsStream(address);
		try
		{
			int size;
			if ((size=ins.available())!=0)
			{
				// Reads exactly as many bytes as available() reports, one at a time, turning each
				// byte value into the char with the same code so transliterate can match it
				// against alp.
				for (int j=0;j<size;j++)
				{
					val=ins.read();
					if (val<0)
						val+=256;
					content=content+(char)val;
				}
				content=transliterate(content);
				ins.close();
				// Only the first newline is recorded, because i stops being 0 after it. With
				// "n.txt\ni.png\nText", end becomes "n.txt" and i becomes 6.
				for (int j=0;j<size;j++)
				{
					if ((i==0)&&(content.charAt(j)=='\n'))
					{
						end=content.substring(i,j);
						i=j+1;
					}
				}
				int j=i;
				// The file needs a second newline after the first line, otherwise this scan runs
				// past the end of content.
				while (content.charAt(j)!='\n')
					j++;
				// Takes the image path between the first and second newlines; the body is
				// everything after the second newline.
				if (content.charAt(j)=='\n')
				{
					imageName=content.substring(i,j);
					i=j+1;
				}
				// The count is raised before the store, so each read fills the next free slot; at
				// most Forms.length screens fit.
				FormsCnt++;
				Forms[FormsCnt-1]=new TextScreen(content.substring(i),imageName);
				Forms[FormsCnt-1].endMarker=end;
				// A screen whose first line is empty is marked inactive.
				Forms[FormsCnt-1].active=end.length()!=0;
				Forms[FormsCnt-1].display=getDisplay();
				Forms[FormsCnt-1].formName=address;
				Forms[FormsCnt-1].midlet=this;
			}
		}
		catch (IOException exx)
		{
			
		}
	}
	/**
	 * Only lines ending in a newline are loaded as screens. The gauge moves once per screen and
	 * once more after linking. For example, 3 newlines give a maximum of 4 and 4 slots, three
	 * screens are read, and the final step brings the gauge to 4.
	 */
	public void ReadIndex(String address)
	{
		int i=0;
		InputStream ins = getClass().getResourceAsStream(address);
		try
		{
			int size;
			if ((size=ins.available())!=0)
			{
				String content="";
				for (int j=0;j<size;j++)
					content=content+(char)ins.read();
				int k=0;
				for (int j=0;j<size;j++)
					if (content.charAt(j)=='\n')
						k++;
				progressGauge.setMaxValue(k+1);
				Forms=new TextScreen[k+1];
				for (int j=0;j<size;j++)
				{
					if (content.charAt(j)=='\n')
					{
						ReadScreen(content.substring(i,j));
						progressGauge.setValue(progressGauge.getValue()+1);
						i=j+1;
					}
				}
				// Linking runs after every screen is read, so a screen can name one listed later
				// in the index.
				SetIDs();
				progressGauge.setValue(progressGauge.getValue()+1);
				ins.close();
			}
		}
		catch (IOException exx)
		{
			
		}
	}
	public void SetIDs()
	{
		for (int i=0;i<FormsCnt;i++)
			Forms[i].nextScreen=FindForm(Forms[i].endMarker);
	}
	/**
	 * The form must be shown and its gauge created before ReadIndex runs, because ReadIndex
	 * updates the gauge.
	 */
	public void startApp() 
	{
		// The host calls startApp again when it resumes the MIDlet after a pause; the book and the
		// music are set up only the first time.
		if (display!=null)
			return;
		// Windows-1251 byte values of the Cyrillic letters, in the order of the table in transliterate
		alp=""+(char)0xe0;
        alp=alp+(char)0xe1;
        alp=alp+(char)0xe2;
        alp=alp+(char)0xe3;
        alp=alp+(char)0xe4;
        alp=alp+(char)0xe5;
        alp=alp+(char)0xb8;
        alp=alp+(char)0xe6;
        alp=alp+(char)0xe7;
        alp=alp+(char)0xe8;
        alp=alp+(char)0xe9;
        alp=alp+(char)0xea;
        alp=alp+(char)0xeb;
        alp=alp+(char)0xec;
        alp=alp+(char)0xed;
        alp=alp+(char)0xee;
        alp=alp+(char)0xef;
        alp=alp+(char)0xf0;
        alp=alp+(char)0xf1;
        alp=alp+(char)0xf2;
        alp=alp+(char)0xf3;
        alp=alp+(char)0xf4;
        alp=alp+(char)0xf5;
        alp=alp+(char)0xf6;
        alp=alp+(char)0xf7;
        alp=alp+(char)0xf8;
        alp=alp+(char)0xf9;
        alp=alp+(char)0xfc;
        alp=alp+(char)0xfa;
        alp=alp+(char)0xfb;
        alp=alp+(char)0xfd;
        alp=alp+(char)0xfe;
        alp=alp+(char)0xff;
        alp=alp+(char)0xc0;
        alp=alp+(char)0xc1;
        alp=alp+(char)0xc2;
        alp=alp+(char)0xc3;
        alp=alp+(char)0xc4;
        alp=alp+(char)0xc5;
        alp=alp+(char)0xa8;
        alp=alp+(char)0xc6;
        alp=alp+(char)0xc7;
        alp=alp+(char)0xc8;
        alp=alp+(char)0xc9;
        alp=alp+(char)0xca;
        alp=alp+(char)0xcb;
        alp=alp+(char)0xcc;
        alp=alp+(char)0xcd;
        alp=alp+(char)0xce;
        alp=alp+(char)0xcf;
        alp=alp+(char)0xd0;
        alp=alp+(char)0xd1;
        alp=alp+(char)0xd2;
        alp=alp+(char)0xd3;
        alp=alp+(char)0xd4;
        alp=alp+(char)0xd5;
        alp=alp+(char)0xd6;
        alp=alp+(char)0xd7;
        alp=alp+(char)0xd8;
        alp=alp+(char)0xd9;
        alp=alp+(char)0xdc;
        alp=alp+(char)0xda;
        alp=alp+(char)0xdb;
        alp=alp+(char)0xdd;
        alp=alp+(char)0xde;
        alp=alp+(char)0xdf;
        display=getDisplay();
		display.setCurrent(get_mainForm());
		// get_mainForm above creates the gauge, so it has to run before this call and before
		// ReadIndex.
		progressGauge.setValue(0);
		// Each player has its own try block, so a missing or unsupported sound only skips that
		// player and does not stop the other player or the loading of the book.
		try
		{
			/* Playing background */
			Player p;
			InputStream is = getClass().getResourceAsStream("/bg.wav");
			p = Manager.createPlayer(is, "audio/x-wav");
			p.realize();
			VolumeControl vc;
			// Volume is set only if the player exposes a VolumeControl.
			if ((vc=(VolumeControl)p.getControl("VolumeControl")) != null)
			{
				vc.setLevel(100);
			}
			p.prefetch();
			p.setLoopCount(-1); // Use -1 for loop-forever.
			p.start();
		}
		catch(Exception e){}
		try
		{
			// Playing background
			Player p;
			InputStream is = getClass().getResourceAsStream("/bg.mid");
			p = Manager.createPlayer(is, "audio/midi");
			p.realize();
			VolumeControl vc;
			if ((vc=(VolumeControl)p.getControl("VolumeControl")) != null)
			{
				vc.setLevel(100);
			}
			p.prefetch();
			p.setLoopCount(-1); // Use -1 for loop-forever.
			p.start();
		}
		catch(Exception e){}
		// Loading runs inside startApp, after the splash form is set as current.
		ReadIndex("/book.txt");
		// Start becomes usable only if at least one screen loaded.
		ok=FormsCnt>0;
	}

	public void pauseApp() 
	{
	}
	public void destroyApp(boolean unconditional) 
	{
	}
}
