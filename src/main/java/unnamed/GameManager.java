package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Game-wide switches, the chosen chapter and level, and the music player. */
public final class GameManager
{
public static boolean musicOn, weatherOn = true, showLogo = true;
public static int chapter, level; //选择的章节和关卡, 从0起
public static PanelDrawer panel;
static Player player;

/** Prepares /res/ + name; it only sounds while musicOn. */
public static final void playMusic(String name, int loopCount, boolean startNow)
{
	if(player != null)
		player.close();
	try
	{
		player = Manager.createPlayer(GameManager.class.getResourceAsStream("/res/" + name), "audio/midi");
		player.realize();
		player.setLoopCount(loopCount);
	}
	catch(Exception e)	{	e.printStackTrace();}
	if(startNow)
		startMusic();
}
public static final void startMusic()
{
	try
	{
		if(musicOn && player != null)
			player.start();
	}
	catch(Exception e)	{	e.printStackTrace();}
}
public static final void stopMusic()
{
	try
	{
		if(player != null)
			player.stop();
	}
	catch(Exception e)	{	e.printStackTrace();}
}
}
