package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game, which is not part of this project: it shows what the menu chose and
 * goes back to the menu with the right soft key.
 */
public final class GameScreen implements Screen
{
public final void update()
{
}
public final void paint(Graphics g)
{
	GraphicsUtil.clearScreen(g, 0);
	g.setColor(0xffffff);
	g.drawString("游戏类型：" + Navigator.mode, 10, 10, Graphics.TOP | Graphics.LEFT);
	g.drawString("第" + (GameManager.chapter + 1) + "章 第" + (GameManager.level + 1) + "关", 10, 10 + GraphicsUtil.lineHeight, Graphics.TOP | Graphics.LEFT);
	g.drawString("返回", 235, 315, Graphics.BOTTOM | Graphics.RIGHT);
}
public final boolean handleKey(int key)
{
	if(key == 18)
		Navigator.goBack();
	return false;
}
public final boolean keyReleased(int key)
{
	return false;
}
public final boolean loadScreen(int step)
{
	return true;
}
public final void release()
{
}
}
