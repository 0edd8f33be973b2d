/*
 * Runs com.MainMIDlet in MicroEmulator's Headless mode and checks each menu job end to end. start
 * writes the given app properties to a temporary jad, resets the static menu state and launches
 * the MIDlet; keys then calls the canvas's key handlers from the test thread, and checks read
 * static fields or sample pixels from screen(). Waits poll with until, since the canvas loop
 * changes state on its own thread. Most tests begin with toMainMenu, and the last checks Animation
 * directly.
 */
package unnamed;

import static org.junit.Assert.*;

import com.MainMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Each job started from com.MainMIDlet in MicroEmulator's Headless, keys sent as MIDP key codes. */
public class MenuJobsTest
{
/**
 * The soft keys match the -6 and -7 cases of Navigator.menuKey, while up, down and fire reach the
 * screens through getGameAction.
 */
static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
static final int LOGO = 0xc82828, MUSIC_TIP = 0xc8a03c, OPTION_TEXT = 0xdcc85a;
static Navigator canvas;

static void start(String props) throws Exception
{
	File jad = File.createTempFile("menu", ".jad");
	jad.deleteOnExit();
	FileOutputStream out = new FileOutputStream(jad);
	out.write(props.getBytes("UTF-8"));
	out.close();
	// A phone starts a new VM: no screen yet, the menu's static state at INTRO and music off.
	synchronized(Navigator.class)
	{
		Navigator.screen = null;
		MenuScreen.state = MenuScreen.INTRO;
		GameManager.musicOn = false;
	}
	// The system class loader lets test and MIDlet share static fields; Navigator.canvas is read
	// right after, so startApp must have built the canvas by the time main returns.
	Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "240", "320", "--propertiesjad", jad.getPath(), "com.MainMIDlet"});
	canvas = Navigator.canvas;
}
static void until(String what, BooleanSupplier done) throws InterruptedException
{
	// Polls every 20 ms; after 15 seconds the assertion fails, naming what was awaited.
	for(long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20))
		assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
}
static void keys(int... codes) throws InterruptedException
{
	for(int code : codes)
	{
		canvas.keyPressed(code);
		canvas.keyReleased(code);
		// The pause is longer than the loop's 60 ms sleep, leaving room for a tick between keys.
		Thread.sleep(80);
	}
}
/** The screen as last drawn; the lock keeps the loop from drawing meanwhile. */
static int[] screen()
{
	Image shot = Image.createImage(240, 320);
	synchronized(Navigator.class)
	{
		canvas.paint(shot.getGraphics());
	}
	// Row-major with a scan length of 240, so pixel x, y sits at y * 240 + x, as shows reads it.
	int[] rgb = new int[240 * 320];
	shot.getRGB(rgb, 0, 240, 0, 0, 240, 320);
	return rgb;
}
static boolean shows(int x, int y, int color)
{
	return (screen()[y * 240 + x] & 0xffffff) == color;
}
static void promptShown() throws InterruptedException
{
	until("the music prompt", () -> shows(120, 150, MUSIC_TIP));
}
/** Start, music off, any key, the entry scroll: the main menu on option 0. */
static void toMainMenu(String props) throws Exception
{
	start(props);
	promptShown();
	keys(RIGHT_SOFT);
	assertFalse(GameManager.musicOn);
	// The player is prepared even with music off; GameManager.startMusic only starts it while
	// musicOn.
	assertNotEquals("the menu tune waits for music on", Player.STARTED, GameManager.player.getState());
	until("press any key", () -> MenuScreen.state == MenuScreen.PRESS_ANY_KEY);
	// KEY_STAR has no case of its own in Navigator.menuKey, so this checks that any key leaves
	// PRESS_ANY_KEY; by the end of keys the scroll has begun.
	keys(Canvas.KEY_STAR);
	assertEquals(MenuScreen.MENU_SCROLL, MenuScreen.state);
	until("the main menu", () -> MenuScreen.state == MenuScreen.MAIN_MENU && shows(120, 250, OPTION_TEXT));
}
static boolean ended()
{
	return MIDletBridge.getCurrentMIDlet() != MainMIDlet.midlet;
}
static boolean inGame()
{
	return Navigator.screen instanceof GameScreen;
}
static void backFromGame() throws InterruptedException
{
	// goBack runs inside keyPressed, so navigate has already replaced the screen when keys returns
	// and no polling is needed.
	keys(RIGHT_SOFT);
	assertTrue(Navigator.screen instanceof MenuScreen);
	assertEquals(MenuScreen.MAIN_MENU, MenuScreen.state);
}

@Test
public void startShowsLogoThenIntroFramesThenMusicPrompt() throws Exception
{
	start("Intro-Frames: /res/menu/back1.png, /res/menu/any.png\nIntro-Delays: 300, 300\nIntro-Colors: ff0000, 00ff00\n");
	until("the logo", () -> shows(120, 160, LOGO));
	until("the first intro frame", () -> shows(5, 5, 0xff0000) && shows(120, 160, 0x283c5a));
	keys(LEFT_SOFT);
	assertFalse("keys wait for the intro frames", GameManager.musicOn);
	until("the second intro frame", () -> shows(5, 5, 0x00ff00) && shows(120, 160, 0xe6e6e6));
	promptShown();
	assertEquals(MenuScreen.INTRO, MenuScreen.state);
}
@Test
public void emptyIntroListGoesFromLogoToPrompt() throws Exception
{
	// Reads app.jad from the working directory; its intro list is empty or missing, so split gives
	// {""} and numbers gives null delays.
	start(new String(Files.readAllBytes(Paths.get("app.jad")), "UTF-8"));
	assertArrayEquals(new String[]{""}, Settings.frameNames);
	assertNull(Settings.frameDelays);
	assertEquals("更多精彩游戏", Settings.tipText);
	promptShown();
}
@Test
public void musicPromptLeftSoftKeyStartsMenuTune() throws Exception
{
	start("");
	promptShown();
	keys(LEFT_SOFT);
	assertTrue(GameManager.musicOn);
	assertEquals(Player.STARTED, GameManager.player.getState());
	until("press any key", () -> MenuScreen.state == MenuScreen.PRESS_ANY_KEY);
}
@Test
public void anyKeyScrollsIntoMainMenu() throws Exception
{
	toMainMenu("");
}
@Test
public void startGameOpensGameScreenAndComesBack() throws Exception
{
	toMainMenu("");
	// Down from option 5 wraps to 0 when there is no link option.
	keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
	until("the game", MenuJobsTest::inGame);
	assertEquals(1, Navigator.mode);
	backFromGame();
}
@Test
public void helpTurnsPagesAndGoesBack() throws Exception
{
	toMainMenu("");
	keys(DOWN, FIRE);
	assertEquals(MenuScreen.GAME_HELP, MenuScreen.state);
	int[] first = screen();
	keys(DOWN);
	int[] second = screen();
	assertFalse(Arrays.equals(first, second));
	// A second DOWN changing nothing means the help fits exactly two pages, since
	// HelpPanel.handleKey stops at the last.
	keys(DOWN);
	assertArrayEquals("the last page stays", second, screen());
	keys(UP);
	assertArrayEquals(first, screen());
	keys(RIGHT_SOFT);
	assertEquals(MenuScreen.MAIN_MENU, MenuScreen.state);
}
@Test
public void chapterAndLevelPicksStartTheGame() throws Exception
{
	toMainMenu("");
	keys(DOWN, DOWN, FIRE);
	assertEquals(MenuScreen.GAME_CHAPTER, MenuScreen.state);
	keys(DOWN, FIRE);
	until("the game", MenuJobsTest::inGame);
	assertEquals(1, GameManager.chapter);
	backFromGame();
	keys(DOWN, DOWN, DOWN, DOWN, FIRE);
	assertEquals(MenuScreen.GAME_LEVEL, MenuScreen.state);
	// Up from the first level wraps to the last.
	keys(UP, FIRE);
	until("the game", MenuJobsTest::inGame);
	// SoftKeyMenu.pressKey turns up from 0 into (0 + 5 - 1) % 5 = 4, the last of five levels.
	assertEquals(4, GameManager.level);
	backFromGame();
	keys(UP, UP, FIRE, RIGHT_SOFT);
	assertEquals(MenuScreen.MAIN_MENU, MenuScreen.state);
	assertFalse(inGame());
}
@Test
public void settingsToggleMusicAndWeather() throws Exception
{
	toMainMenu("");
	keys(DOWN, DOWN, DOWN, FIRE);
	assertEquals(MenuScreen.GAME_OPTION, MenuScreen.state);
	keys(FIRE);
	assertTrue(GameManager.musicOn);
	assertEquals(Player.STARTED, GameManager.player.getState());
	keys(FIRE);
	assertFalse(GameManager.musicOn);
	assertNotEquals(Player.STARTED, GameManager.player.getState());
	boolean weather = GameManager.weatherOn;
	keys(DOWN, FIRE);
	assertEquals(!weather, GameManager.weatherOn);
	keys(LEFT_SOFT);
	assertEquals(MenuScreen.MAIN_MENU, MenuScreen.state);
	keys(FIRE, RIGHT_SOFT);
	assertEquals(MenuScreen.MAIN_MENU, MenuScreen.state);
}
@Test
public void backEndsMidlet() throws Exception
{
	toMainMenu("");
	// 2 and 5 are up and fire; up from option 0 wraps to 5 when there is no link option.
	keys(Canvas.KEY_NUM2, Canvas.KEY_NUM5);
	until("the MIDlet to end", MenuJobsTest::ended);
}
@Test
public void linkOpensAddressThenEnds() throws Exception
{
	toMainMenu("Tip-Text: 链接\nQQ-Address: http://localhost/\n");
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	// The headless emulator is expected to print the opened address to standard output, which is
	// captured here.
	System.setOut(new PrintStream(printed, true));
	try
	{
		// Up from 0 is the link, down from it wraps to 0, and up again is the link.
		keys(UP, DOWN, UP, FIRE);
		until("the MIDlet to end", MenuJobsTest::ended);
		until("the request", () -> printed.toString().contains("http://localhost/"));
	}
	finally
	{
		System.setOut(out);
	}
}
@Test
public void animationFramesOffsetsAndRepeat() throws Exception
{
	start("");
	Image shot = Image.createImage(120, 40);
	Animation logo = new Animation("/res/menu/logo.a", "/res/menu/logo.png");
	assertEquals(16, logo.frames());
	logo.setPosition(60, 20);
	logo.draw(shot.getGraphics());
	// Frame 0 drawn at 60, 20 must cover the whole 120 by 40 image, checked at two opposite
	// corners.
	int[] corners = new int[2];
	shot.getRGB(corners, 0, 1, 0, 0, 1, 1);
	shot.getRGB(corners, 1, 1, 119, 39, 1, 1);
	assertEquals(LOGO, corners[0] & 0xffffff);
	assertEquals(LOGO, corners[1] & 0xffffff);

	// Frames are cut across, then down: frame 1 is the top right quarter.
	Image quarters = Image.createImage(20, 20);
	Graphics g = quarters.getGraphics();
	g.setColor(0x0000ff);
	g.fillRect(10, 0, 10, 10);
	// A 20 by 20 image cut into 10 by 10 frames gives 2 columns and 4 frames; frame 1 starts at x
	// 1 % 2 * 10 = 10, y 0, with zero offsets, drawn at the default position 0, 0.
	Animation cut = new Animation(quarters, 10, 10);
	cut.setFrame(1);
	cut.draw(shot.getGraphics());
	shot.getRGB(corners, 0, 1, 5, 5, 1, 1);
	assertEquals(0x0000ff, corners[0] & 0xffffff);
	// From frame 1: 2, 3, then with repeat 0 back to 0, then 1.
	for(int i=0; i<4; i++)
		cut.advance();
	assertEquals("without a repeat count it wraps", 1, cut.frame);

	cut.setFrame(0);
	cut.setRepeat(2);
	// From 0 with repeat 2: 1, 2, 3, then played 0 + 1 < 2 restarts at 0 with played 1.
	for(int i=0; i<4; i++)
		cut.advance();
	assertEquals(0, cut.frame);
	// Now 1, 2, 3, and played 1 + 1 < 2 fails, so later advances stay on frame 3.
	for(int i=0; i<6; i++)
		cut.advance();
	assertEquals("after two plays it holds the last frame", 3, cut.frame);
}
}
