package unnamed;

import com.MainMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The full-screen canvas, its loop and the current screen. The loop and the keys take the class
 * lock, so a screen never runs from two threads at once.
 */
public final class Navigator extends GameCanvas implements Runnable
{
static final int MENU_SCREEN = 1;
static final int GAME_SCREEN = 2;

public static int mode;  //游戏类型
public static String[] title = {"选择关卡", "选择章节"};
static Navigator canvas;
static Screen screen;
static int screenId;
private static boolean tip = true; //载入提示

public Navigator()
{
	super(false);
	setFullScreenMode(true);
	canvas = this;
	new Thread(this).start();
}
public final void run()
{
	Graphics g = getGraphics();
	// A canvas that is no longer current (the MIDlet ended or started again) stops its loop.
	while(canvas == this)
	{
		synchronized(Navigator.class)
		{
			if(screen != null)
			{
				screen.update();
				screen.paint(g);
			}
			if(tip)
			{
				g.setColor(0xffffff);
				g.drawString("载入中...", 120, 300, Graphics.TOP | Graphics.HCENTER);
			}
		}
		flushGraphics();
		try
		{
			Thread.sleep(60);
		}
		catch(InterruptedException e)	{}
	}
}
/** Releases the current screen and loads the one for id. A new MenuScreen each time. */
public static final synchronized void navigate(int id)
{
	if(screen != null)
		screen.release();
	screen = (id == GAME_SCREEN) ? new GameScreen() : new MenuScreen();
	screenId = id;
	for(int i=0; !screen.loadScreen(i); i++);
}
/** From the game back to the menu; from the menu the MIDlet ends. */
public static final synchronized void goBack()
{
	if(screenId == GAME_SCREEN)
		navigate(MENU_SCREEN);
	else
	{
		canvas = null;
		MainMIDlet.midlet.notifyDestroyed();
	}
}
public static final void dismissTip()
{
	tip = false;
}
// MIDP key codes to the ones the screens read. The digits are mapped here too, since not every
// device reports them as game actions.
static final int menuKey(int keyCode, int action)
{
	switch(keyCode)
	{
		case -6:       return 17;
		case -7:       return 18;
		case KEY_NUM2: return 13;
		case KEY_NUM8: return 14;
		case KEY_NUM4: return 15;
		case KEY_NUM6: return 16;
		case KEY_NUM5: return 19;
	}
	switch(action)
	{
		case UP:    return 13;
		case DOWN:  return 14;
		case LEFT:  return 15;
		case RIGHT: return 16;
		case FIRE:  return 19;
	}
	return 0;
}
protected final void keyPressed(int keyCode)
{
	synchronized(Navigator.class)
	{
		if(screen != null)
			screen.handleKey(menuKey(keyCode, getGameAction(keyCode)));
	}
}
protected final void keyReleased(int keyCode)
{
	synchronized(Navigator.class)
	{
		if(screen != null)
			screen.keyReleased(menuKey(keyCode, getGameAction(keyCode)));
	}
}
}
