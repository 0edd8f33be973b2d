/*
 * Runs the game's front menu as a state machine held in the static state field, which update,
 * paint and handleKey all switch on. loadScreen loads every resource in its first step and, unless
 * state is already MAIN_MENU, starts at INTRO. From INTRO the screen plays an optional logo and
 * timed intro frames, then asks whether to turn music on. Then come PRESS_ANY_KEY and MENU_SCROLL,
 * where the landscape window slides open and the title animates, and finally MAIN_MENU. From
 * MAIN_MENU, help, chapter, level and settings sub-screens all return through enterMainState.
 * update moves positions and animations, while paint only draws, apart from a few positions and
 * state changes it forces.
 */
package unnamed;

import com.MainMIDlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuScreen implements Screen
{
/**
 * The states are only compared for equality, so their values imply no order; the two negative ones
 * are the steps between the intro and the menu.
 */
static final int INTRO       = 0;   //视频播放
static final int MENU_SCROLL = -1;  //菜单入场滚动
static final int PRESS_ANY_KEY= -2;  //按任意键界面
static final int START_GAME  = 2;   //开始游戏
static final int GAME_HELP   = 6;   //游戏帮助
static final int GAME_CHAPTER= 4;   //选择章节
static final int GAME_LEVEL  = 3;   //选择关卡
static final int GAME_OPTION = 5;   //游戏设置
static final int MAIN_MENU = 1; //主菜单

/**
 * Being static, state outlives the instance, which lets loadScreen see a return to MAIN_MENU and
 * skip the intro.
 */
public static int state; //状态变量
private boolean blink = true;
/**
 * Hill offsets drop by 1 and 2 per update and wrap from -400 back to 16; startY goes from -203 to
 * 39 while scrolling, which opens the landscape clip from 0 to 242 pixels tall.
 */
private int farHillX = 16,  //远处群山X坐标
            nearHillX = 16, //近处群山及海浪X坐标
            startY = -203;  //左右两边背景图运动到结束的位置

private SoftKeyMenu subMenu;

/**
 * frames, frameDelays and frameColors are parallel arrays read at frameIndex, with index 0
 * standing in while frameIndex is still -1.
 */
private Image[] frames = null;
private short[] frameDelays;
private int[] frameColors;
private boolean framesFinished;
private int frameIndex = -1; //引擎片头当前帧
/**
 * optionChosen is set by the music key and introDone after the tip screen has been shown twice;
 * advanceFrames needs both before it moves on to PRESS_ANY_KEY.
 */
private boolean introDone = false, optionChosen = false;//介绍是否结束,用于显示说明画面
public int tipTicks = 0;
public Image musicTip;
public Image openCloseIcon;

/**
 * Shared by the intro frame timing and the 150 ms menu tick, and reset when the logo ends and at
 * load so the first delay starts fresh.
 */
private long lastTick;     //记录动画上一次的播放时间点,少于一帧的时间内绘制不刷新动画
private HelpPanel helpMenu; //帮助

//菜单图片
private Image farHill,         //远处山坡
              farHillMirror,   //远处山坡镜像
              nearHill,        //近处山坡
              nearHillMirror,  //近处山坡镜像
              water,           //海水
              waterMirror,     //海水镜像
              background,
              anyHint;

//菜单动画
private Animation titleAnim,
                  logoAnim,
                  landscapeAnim,
                  optionAnim,//主菜单
                  reelLeft, reelRight;
//菜单选项文字图片
private Image optionText;

//游戏设置选项
private boolean confirmPressed, optionsShown;
/**
 * Ranges over 0..6 and picks both the action in activateOption and the band of optionText; 6 is
 * reachable only when Settings.tipText is non-empty.
 */
private int selectedOption;
private String[][] optionLabels;
/**
 * 0 means on and 1 means off, and each value indexes a column of optionLabels.
 */
private int musicSetting, weatherSetting;
/**
 * 0 is the music row and 1 the weather row on the settings page.
 */
private int focusedRow=0;
public final void update()
{
	//进场动画和出场动画
	if(state == INTRO)
	{
		advanceFrames();
		return;
	}

	//动画帧序列
	farHillX   --;
	nearHillX  -=2;
	// farHillX hits -400 after 416 updates and nearHillX after 208, and each then restarts at 16.
	if(farHillX <= -400)
		farHillX = 16;
	if(nearHillX <= -400)
		nearHillX =16;
	// Frame-based animations and the blink change only when more than 150 ms have passed, however
	// often update runs.
	if(System.currentTimeMillis() - lastTick > 150)
	{
		lastTick = System.currentTimeMillis();
		// On the press-any-key screen the landscape and reels hold still, but blink still toggles
		// so the hint flashes.
		if(state != PRESS_ANY_KEY)
		{
			landscapeAnim.advance();
			if(startY < 39 && state == MENU_SCROLL)
			{
				reelLeft.advance();
				reelRight.advance();
			}
		}

		blink = !blink;
	}

	switch(state)
	{
		case MENU_SCROLL:
			// startY climbs by 4 from -203: after 59 steps it is 33, the next step gives 37, and
			// that is clamped to 39. reelRight then snaps to 281, the position MAIN_MENU paint
			// also forces.
			if(startY < 39)
			{
				startY += 4;
				if(startY > 35)
				{
					startY = 39;
					reelRight.setPosition(0, 39 + 242);
				}
				else
					reelRight.moveBy(0, 4);
				// Both branches move the landscape, so it makes 60 moves of 4 and ends at -13 +
				// 240 = 227, which is what MAIN_MENU paint sets.
				landscapeAnim.moveBy(0, 4);
			}
			else
				advanceTitle();
			break;

		case MAIN_MENU:
			scrollTitle();
			break;
		// activateOption only sets START_GAME; the switch to the game happens here on the next
		// update. Resetting to MAIN_MENU means that loading this screen again skips the intro.
		case START_GAME:
			Navigator.mode=1;//设置游戏类型
			Navigator.navigate(Navigator.GAME_SCREEN);
			state=MAIN_MENU;//进行滚动
			break;
		case GAME_HELP: break;
	}
}
/**
 * The checks run in order: once music is chosen it only waits for introDone; a live logo blocks
 * the frames; with no frames the intro counts as finished; otherwise one frame is stepped each
 * time its delay has passed.
 */
private final void advanceFrames() {
	//显示说明菜单的逻辑
	if (optionChosen) {
		if(introDone)
			state = PRESS_ANY_KEY; //激活菜单组件
		return;
	}
	if (logoAnim != null)
		return;
	if (frames == null){
		framesFinished = true;
		return;
	}
	if (frameIndex >= frames.length){
		framesFinished = true;
		return;
	}
	//播放动画
	// Before the first frame frameIndex is -1, so frame 0's delay is used.
	if (System.currentTimeMillis() - lastTick > frameDelays[(frameIndex >= 0) ? frameIndex : 0]){
	lastTick = System.currentTimeMillis();
	// frameIndex may reach frames.length, which only marks the frames finished; drawIntro reads
	// frames only while they are unfinished.
	frameIndex++;
		if (frameIndex >= frames.length)
			framesFinished = true;
	}
}
/**
 * Draws one of three phases: the logo animation while logoAnim exists, then the current timed
 * frame over its fill color, then the music prompt screen once the frames are finished.
 */
private final void drawIntro(Graphics g)
{
	if(!framesFinished)
	{
		if(logoAnim != null)
		{
			logoAnim.advance();
			logoAnim.draw(g);
			// Dropping logoAnim on its last frame is what lets advanceFrames start stepping the
			// frames, and the new lastTick gives the first frame its full delay.
			if(logoAnim.frame >= logoAnim.frames() -1)
			{
				try
				{
					logoAnim = null;
					lastTick = System.currentTimeMillis();
				}
				catch(Exception e)	{	e.printStackTrace();}
			}
			return;
		}

		//使用帧之间的颜色
		if(frameColors == null)
			g.setColor(0xffffff);
		else
			g.setColor(frameColors[(frameIndex >= 0) ? frameIndex : 0]);

		// Frames are centered on the 240x320 screen; for example, a 200x100 frame is drawn at (20,
		// 110).
		g.fillRect(0, 0, 240, 320);

		if(frames != null)
		if(frames[(frameIndex >= 0) ? frameIndex : 0] != null)
			g.drawImage(frames[(frameIndex >= 0) ? frameIndex : 0], (240 - frames[(frameIndex >= 0) ? frameIndex : 0].getWidth()) >> 1, (320 - frames[(frameIndex >= 0) ? frameIndex : 0].getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
	}
	else
	{
        //介绍视频完毕
		tileBackground(g, background);
		if(musicTip == null)
			musicTip = GraphicsUtil.loadImage("/res/menu/musictip.png");
		if(openCloseIcon == null)
			openCloseIcon = GraphicsUtil.loadImage("/res/menu/openclose.png");
		g.drawImage(musicTip, (240 - musicTip.getWidth()) >> 1, 140, Graphics.TOP | Graphics.LEFT);
		// openCloseIcon holds two stacked halves; each is drawn half-height at a bottom corner,
		// passing 0 for the left one and 1 for the right one.
		GraphicsUtil.drawFrame(g, openCloseIcon, 0, 320 - openCloseIcon.getHeight() / 2, openCloseIcon.getWidth(), openCloseIcon.getHeight() / 2, 0, 0);
		GraphicsUtil.drawFrame(g, openCloseIcon, 240 - openCloseIcon.getWidth(), 320 - openCloseIcon.getHeight() / 2, openCloseIcon.getWidth(), openCloseIcon.getHeight() / 2, 1, 0);
		tipTicks++;
		// tipTicks counts paints of this screen, so dismissTip runs on the second paint and,
		// because introDone guards it, only once.
		if (tipTicks > 1 && !introDone)
		{
			Navigator.dismissTip();//一次完整的循环之后，取消介绍
			introDone = true;
		}
	}
}
public final void paint(Graphics g)
{
	GraphicsUtil.clearScreen(g, 0);
	switch(state)
	{
		case PRESS_ANY_KEY:
                        //按任意键提示界面
			tileBackground(g, background);
			reelLeft.draw(g);
			reelRight.draw(g);

			if(blink)
				g.drawImage(anyHint, 76, 275, Graphics.TOP | Graphics.LEFT);

		break;
		case MENU_SCROLL:
      //游戏菜单界面
			drawLandscape(g);
			drawOptions(g, optionsShown, confirmPressed);
			break;
		case INTRO:
			drawIntro(g);
			break;

		// Forcing the final scroll positions on every paint lets MAIN_MENU show the finished
		// layout even when the scroll was never played, for example when loading while already in
		// MAIN_MENU.
		case MAIN_MENU:
			startY = 39;
			landscapeAnim.setPosition(74, 227);
			reelRight.setPosition(0, 39 + 242);

			drawLandscape(g);
			drawOptions(g, true, true);
			break;
		case GAME_CHAPTER:
			tileBackground(g, background);
			drawButtons(g);
			subMenu.paint(g);
		case GAME_LEVEL:
			tileBackground(g, background);
			drawButtons(g);
			subMenu.paint(g);
			break;
		case GAME_HELP:
			tileBackground(g, background);
			drawButtons(g);
			if(helpMenu != null)
				helpMenu.paint(g);
			break;
			//游戏设置
       case GAME_OPTION:
				drawSettings(g);
				break;
	}

}
/**
 * The clip keeps the layers inside a window 208 wide from y 39, and startY sets its height. Far
 * hills, near hills (+74), water (+169), the wave band and the landscape animation are drawn back
 * to front.
 */
public final void drawLandscape(Graphics g)
{
	tileBackground(g, background);

	g.setClip(16, 39, 208, 203 + startY);
	drawHillRow(g, farHill, farHillMirror, farHill.getWidth(), farHillX, startY);
	drawHillRow(g, nearHill, nearHillMirror, nearHill.getWidth(), nearHillX, 74 + startY);
	drawHillRow(g, water, waterMirror, water.getWidth(), nearHillX, 169 + startY);
	drawWaveBand(g, water, waterMirror, water.getWidth(), water.getHeight(), nearHillX, 169 + startY);
	landscapeAnim.draw(g);

	g.setClip(0, 0, 240, 320);
}
/**
 * Draws the water upside down (TRANS_MIRROR_ROT180 flips it vertically) as strips of changing
 * height and offset, so the reflection ripples. The phase comes from farHillX and repeats every 10
 * updates: maxY = (16 - farHillX) % 10 + 1, giving 1..10.
 */
public final void drawWaveBand(Graphics g, Image img, Image mirror, int width, int height, int X, int Y)
{
	int maxY = 1;
	int deltaY = 0;

	int offsetY, i;
	offsetY = -(farHillX - 16);
	maxY = offsetY % 10 + 1;

	//错位计数从0开始
	offsetY = 0;
	// For example, farHillX = 3 gives maxY = 4, so i starts at 0 and strips of height 1, 2 and 3
	// are drawn at rows 0, 1 and 3, then i reaches 6 and the loop stops.
	for(i=maxY%4,deltaY=0; i<maxY; i+=deltaY)
	{
		deltaY++;
		if(deltaY % 3 == 0)	offsetY++;
		g.drawRegion(img,  0, i, width, deltaY - offsetY / 2, Sprite.TRANS_MIRROR_ROT180, X, Y + i + offsetY / 2, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(mirror,  0, i, width, deltaY - offsetY / 2, Sprite.TRANS_MIRROR_ROT180, X + img.getWidth(), Y + i + offsetY / 2, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(img, 0, i, width, deltaY - offsetY / 2, Sprite.TRANS_MIRROR_ROT180, X + img.getWidth() * 2, Y + i + offsetY / 2, Graphics.TOP | Graphics.LEFT);
	}

	offsetY = 0;
	// While deltaY stays within a third of the height, strips grow one row per step; beyond that,
	// each strip is drawn at half its span, lifted by deltaY - offsetY/2, and deltaY doubles, so
	// the last strips are few and far apart.
	for(i=maxY,deltaY=0; i<height-deltaY; i+=deltaY)
	{
		deltaY++;
		if(deltaY > height / 3)
		{
			offsetY ++;
			g.drawRegion(img,  0, i, width, deltaY / 2, Sprite.TRANS_MIRROR_ROT180, X, Y + i - (deltaY - offsetY / 2), Graphics.TOP | Graphics.LEFT);
			g.drawRegion(mirror,  0, i, width, deltaY / 2, Sprite.TRANS_MIRROR_ROT180, X + img.getWidth(), Y + i - (deltaY - offsetY / 2), Graphics.TOP | Graphics.LEFT);
			g.drawRegion(img, 0, i, width, deltaY / 2, Sprite.TRANS_MIRROR_ROT180, X + img.getWidth() * 2, Y + i - (deltaY - offsetY / 2), Graphics.TOP | Graphics.LEFT);
			deltaY = deltaY * 2;
		}
		else
		{
			if(deltaY % 3 == 0)	offsetY ++;
			g.drawRegion(img,  0, i, width, deltaY - offsetY / 2, Sprite.TRANS_MIRROR_ROT180, X, Y + i + offsetY / 2, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(mirror,  0, i, width, deltaY - offsetY / 2, Sprite.TRANS_MIRROR_ROT180, X + img.getWidth(), Y + i + offsetY / 2, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(img, 0, i, width, deltaY - offsetY / 2, Sprite.TRANS_MIRROR_ROT180, X + img.getWidth() * 2, Y + i + offsetY / 2, Graphics.TOP | Graphics.LEFT);

		}
	}
}
// 镜像对接绘图
public final void drawHillRow(Graphics g, Image img, Image mirror, int width, int X, int Y)
{
	// Putting the mirror between two normal copies makes both seams match edge to edge, so the row
	// still fills the window as X scrolls left.
	g.drawImage(img, X, Y, Graphics.TOP | Graphics.LEFT);
	g.drawImage(mirror, X + width, Y, Graphics.TOP | Graphics.LEFT);
	g.drawImage(img, X + width * 2, Y, Graphics.TOP | Graphics.LEFT);
}
/**
 * Integer division drops partial tiles: a 100x100 tile gives 3 rows and 2 columns, leaving the
 * right 40 and bottom 20 pixels uncovered.
 */
public final void tileBackground(Graphics g, Image img)
{
	int w = img.getWidth(), h = img.getHeight();
	int rows = 320 / h;
	int cols = 240 / w;
	int i, j;
	for(j=0; j<rows; j++)
	for(i=0; i<cols; i++)
		g.drawImage(img, i * w, j * h, Graphics.TOP | Graphics.LEFT);
}

/**
 * Returns false for every key and state; it acts only through state changes.
 */
public final boolean handleKey(int key)
{
	switch(state)
	{
		case PRESS_ANY_KEY:
              //主界面了
			state = MENU_SCROLL;
			break;

		case MAIN_MENU:
              //处理选项
			handleOptionKey(key);
			break;
		case GAME_CHAPTER:
			if(subMenu.pressKey(key)==18){
				enterMainState();
			}

			break;
		case GAME_LEVEL:
			if(subMenu.pressKey(key)==18){
				enterMainState();
			}
			break;
		case GAME_HELP:
			if(helpMenu.handleKey(key) == 1)
			{
				enterMainState();
			}
			break;

		// Settings changes take effect inside handleSettingKey, so keys 17 and 18 only need to
		// leave.
		case GAME_OPTION:
			handleSettingKey(key);
			if(key == 18)
			{
				enterMainState();
			}
			if(key == 17){
				enterMainState();
			}

			break;
		// Keys are ignored until the intro frames finish, so only the music prompt reacts: 17
		// turns music on and starts it, 18 turns it off.
		case INTRO:
			if (!framesFinished)
				return false;
			switch (key)
			{
				case 17:
				GameManager.musicOn = true;
				//开音乐
				GameManager.startMusic();
				if(introDone)
					state = PRESS_ANY_KEY;
				optionChosen = true;
				break;
			case 18:
				//不开音乐
				GameManager.musicOn = false;
				if(introDone)
					state = PRESS_ANY_KEY; //激活菜单组件
					// optionChosen is set whether or not introDone holds; if the tip has not yet
					// been shown twice, advanceFrames makes the move to PRESS_ANY_KEY later.
					optionChosen = true;
				break;
			}
			break;
	}
	return false;
}
private final void enterMainState()
{
	state = MAIN_MENU;
	Runtime.getRuntime().gc();
}
public final boolean keyReleased(int key)
{
	return false;
}

/**
 * Runs each update once the scroll is done, and hands over to MAIN_MENU when the title reaches its
 * last frame.
 */
private final void advanceTitle()
{
	if(titleAnim.frame < titleAnim.frames() -1)
		titleAnim.advance();
	else
         state = MAIN_MENU;
}

private final void scrollTitle()         //主界面初始化的状态
{
	if(titleAnim.frame < titleAnim.frames() -1)
		titleAnim.advance();
}

/**
 * 13 and 15 move up and 14 and 16 move down, wrapping within 0..6. With no tip text, 6 is skipped:
 * up from 0 lands on 5, and down from 5 lands on 0. Resetting optionAnim replays its intro before
 * the option text shows.
 */
private final void handleOptionKey(int key)
{
    switch(key)
    {
        case 13:
            //光标上移
        case 15:
            optionAnim.setFrame(0);

            if(selectedOption-1 < 0)
            selectedOption = 6;
            else
            selectedOption--;

            if ((Settings.tipText == null || Settings.tipText.equals("")) && selectedOption == 6)
                selectedOption = 5;
            break;
          case 14:
              //光标下移
          case 16:
              optionAnim.setFrame(0);

              if(selectedOption + 1 > 6)
              selectedOption = 0;
              else
              selectedOption ++;

              if ((Settings.tipText == null || Settings.tipText.equals("")) && selectedOption == 6)
                  selectedOption = 0;
              break;
          case 19:
            //确定
            activateOption(selectedOption);
            break;
    }
}

private final void activateOption(int cur) {
    switch (cur) {
      case 0:
        //开始游戏
        state = START_GAME;
		break;
    case 1:
      //显示说明菜单
      helpMenu.open(1);
      state = GAME_HELP;

      break;
    case 2:
      //选择章节
      state   = GAME_CHAPTER;
      subMenu.open(1);

      break;
    case 3:
      //游戏设置
      state = GAME_OPTION;
      // Sets the page from the current global flags, so it opens matching the live settings.
      musicSetting = GameManager.musicOn ? 0 : 1;
      weatherSetting = GameManager.weatherOn ? 0 : 1;
      break;

    case 4:
      //选择关卡
      state   = GAME_LEVEL;
      subMenu.open(0);
      break;

    case 5:
       //返回
      Navigator.goBack();
      break;

    case 6:
       //打开链接后返回
       try {
         MainMIDlet.midlet.platformRequest(MainMIDlet.qqaddr);
         Navigator.goBack();


         break;
       }
       catch (ConnectionNotFoundException ex) {
       }
  }

}
/**
 * The title appears only once the scroll has finished. When option 6 is selected, the tip box
 * replaces the option art; otherwise optionAnim plays through once and then the band for
 * selectedOption is drawn.
 */
private final void drawOptions(Graphics g, boolean showOptions, boolean enterMainMenu) {
  reelLeft.draw(g);
  reelRight.draw(g);

  if (startY >= 39)
    titleAnim.draw(g);

  if (!showOptions)
    return;

  // Drawing the options with enterMainMenu set also moves the screen to MAIN_MENU.
  if (enterMainMenu)
    state = MAIN_MENU;

  if (Settings.tipText != null && !Settings.tipText.equals("") && selectedOption == 6) {
    //绘制提示
    int w = g.getFont().stringWidth(Settings.tipText) + 10, x, y, h = g.getFont().getHeight() + 4;
    x = (240 - w) >> 1;
    y = 245;
    g.setColor(0xb63d01);
    g.fillRoundRect(x, y, w, h, 2, 2);
    g.setColor(0xdbcf5e);
    g.drawString(Settings.tipText, x + 5, y + 2, Graphics.TOP | Graphics.LEFT);
    return;
  }
  if (optionAnim.frame < optionAnim.frames() - 1) {
    optionAnim.draw(g);
    optionAnim.advance();
  }
  else {
    optionAnim.draw(g);
    // optionText is cut into 7 equal-height bands, and selectedOption selects which one is drawn.
    GraphicsUtil.drawFrame(g, optionText, (240 - optionText.getWidth()) / 2, 245, optionText.getWidth(), optionText.getHeight() / 7, selectedOption, 0);
  }
}
/**
 * All loading happens in step 0; steps 0 and 1 return false, and step 2 or any other value returns
 * true.
 */
public final boolean loadScreen(int step)
{
	switch(step)
	{
		case 0:     //加载资源

			//播放菜单音乐和初始化
			GameManager.playMusic("menu.mid", -1, true);
			subMenu = new SoftKeyMenu(Navigator.title);
			helpMenu = new HelpPanel();
			//加载图片
			background = GraphicsUtil.loadImage("/res/menu/back1.png");
			farHill    = GraphicsUtil.loadImage("/res/menu/farhill.png");
			anyHint = GraphicsUtil.loadImage("/res/menu/any.png");
			// Horizontal mirror copies are made once here so that drawHillRow can join each image
			// to its mirror.
			farHillMirror = Image.createImage(farHill, 0, 0, farHill.getWidth(), farHill.getHeight(), Sprite.TRANS_MIRROR);
			nearHill   = GraphicsUtil.loadImage("/res/menu/nearhill.png");
			nearHillMirror = Image.createImage(nearHill, 0, 0, nearHill.getWidth(), nearHill.getHeight(), Sprite.TRANS_MIRROR);
			water      = GraphicsUtil.loadImage("/res/menu/water.png");
			waterMirror = Image.createImage(water, 0, 0, water.getWidth(), water.getHeight(), Sprite.TRANS_MIRROR);
			//加载动画
			landscapeAnim = new Animation("/res/menu/landscape.andyliu", "/res/menu/landscape.png");
			// Starts at y -13; MENU_SCROLL then moves it down to 227.
			landscapeAnim.setPosition(74, -13);
			titleAnim = new Animation("/res/menu/title1.andyliu", "/res/menu/title1.png");
			titleAnim.setPosition(120, 80);
			//panel
			if(GameManager.panel == null)
				GameManager.panel = new PanelDrawer();
			//加载胶卷素材
			reelLeft = new Animation(GraphicsUtil.loadImage("/res/menu/reel.png"), 240, 26);
			reelLeft.setPosition(0, 13);
			reelRight = new Animation(GraphicsUtil.loadImage("/res/menu/reel.png"), 240, 26);
			reelRight.setPosition(0, 39);
			reelRight.setRepeat(2);

			Image img		  = GraphicsUtil.loadImage("/res/menu/zi1.png");
			// Built with a frame height of a quarter of the image.
			optionAnim 		  = new Animation(img, img.getWidth(), img.getHeight() >> 2);
			optionAnim.setPosition((240 - optionAnim.getWidth()) / 2, 245);

			optionText        = GraphicsUtil.loadImage("/res/menu/zi.png");

			//如果不是回到主菜单
			if(state != MAIN_MENU)
			{
				//显示logo动画
				if(GameManager.showLogo)
				{
					logoAnim = new Animation("/res/menu/logo.a", "/res/menu/logo.png");
					logoAnim.setPosition(120, 160);
				}

				//如果有片头帧
				if(Settings.frameNames!=null&&!Settings.frameNames[0].trim().equals("")&&Settings.frameDelays!=null)
				{
					frames = new Image[Settings.frameNames.length];
					frameDelays = Settings.frameDelays;
					frameColors = Settings.frameColors;
					for(int i=0; i<frames.length; i++)
					{
						frames[i]=GraphicsUtil.loadImage(Settings.frameNames[i]);
						frameDelays[i]=Settings.frameDelays[i];
					}
				}
				// Restarting the clock here means the first frame's delay counts from the end of
				// loading.
				lastTick = System.currentTimeMillis();

				state = INTRO;
			}
			return false;
		case 1:
			return false;
		case 2:
			return true;
	}
	return true;
}

public final void release()
{

}
private final void drawSettings(Graphics g) {
  drawOptionsPage(g);
}
/**
 * Sizes come from the width of one CJK character. The title box is skipped on the help page, the
 * return box sits bottom right, and the confirm box appears bottom left only on the help and
 * settings pages.
 */
public final void drawButtons(Graphics g) {
  //假设字体大小
  int w = GraphicsUtil.font.stringWidth("啊");
  int h = GraphicsUtil.lineHeight + 20;
  //绘制主界面标题边框
  if (state != GAME_HELP)
    GameManager.panel.drawBox(g, (240 / 60), 2, 58 * 4, h);
  GameManager.panel.drawBox(g, 240 - w * 2 - 12, 320 - w * 2, w * 2 + 10, w * 2);
  g.drawString("返回", 240 - w * 2 - 7, 320 - g.getFont().getHeight() - 5, Graphics.TOP | Graphics.LEFT);
  if (state == GAME_HELP || state == GAME_OPTION) {
    GameManager.panel.drawBox(g, 2, 320 - w * 2, w * 2 + 10, w * 2);
    g.drawString("确定", 7, 320 - g.getFont().getHeight() - 5, Graphics.TOP | Graphics.LEFT);
  }
}
/**
 * Two boxes sit at y 126 and 126 + 20 + h, and labels are centered on x 120. The focused row is
 * drawn in white, then the previous color is put back.
 */
private final void drawOptionsPage(Graphics g)
{
	if(optionLabels == null)
		optionLabels = new String[][]{{"音乐：开" , "音乐：关"}
			                         ,{"天气：开", "天气：关"}};

	tileBackground(g, background);

	int x = 0;
  int w = GraphicsUtil.font.stringWidth("啊"), h = GraphicsUtil.lineHeight + 20;
  GameManager.panel.drawBox(g, 60, 126, 120, h);

	 GameManager.panel.drawBox(g, 60, 126 + 1 * (20 + h), 120, h);

	 drawButtons(g);
	 g.drawString("游戏设置", 120 - 2 * w, 10, Graphics.TOP | Graphics.LEFT);

   x = 120 - GraphicsUtil.font.stringWidth(optionLabels[0][musicSetting]) / 2;
   int lastColor = g.getColor();
   if(focusedRow == 0)
     	g.setColor(0xffffff);
   g.drawString(optionLabels[0][musicSetting], x, 136, Graphics.TOP | Graphics.LEFT);
	 g.setColor(lastColor);

	 x = 120 - GraphicsUtil.font.stringWidth(optionLabels[0][weatherSetting]) / 2;

	 if(focusedRow == 1)
		 g.setColor(0xffffff);
	 g.drawString(optionLabels[1][weatherSetting], x, 126 + (20 + h) + 10, Graphics.TOP | Graphics.LEFT);
	 g.setColor(lastColor);
}
/**
 * 13 and 14 each just toggle between the two rows. 19 flips the focused setting and applies it at
 * once: music through startMusic and stopMusic, weather through the weatherOn flag.
 */
private final void handleSettingKey(int key) {
  switch (key) {
    case 13:
    //上
    if (focusedRow == 0)
      focusedRow = 1;
    else
      focusedRow = 0;
    break;

    case 14:
    if (focusedRow == 1)
      focusedRow = 0;
    else
      focusedRow = 1;

    break;
    case 19:
    //选择
    if (focusedRow == 0) {
      //音乐
      if (musicSetting == 0)
        musicSetting = 1;
      else
        musicSetting = 0;
      if (musicSetting == 0) {
        GameManager.musicOn = true;
        GameManager.startMusic();
      }
      else {
        GameManager.musicOn = false;
        GameManager.stopMusic();
      }
      break;
    }
    else {
      if (weatherSetting == 0)
        weatherSetting = 1;
      else
        weatherSetting = 0;
      GameManager.weatherOn = weatherSetting == 0;
    }
    break;
  }
}

}
