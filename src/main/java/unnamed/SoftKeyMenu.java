package unnamed;

import javax.microedition.lcdui.Graphics;

/** The level page (0) and the chapter page (1): a list to pick from, left with the right soft key. */
public final class SoftKeyMenu
{
private static final int[] COUNTS = {5, 3};
private static final String[] UNITS = {"关", "章"};
private String[] titles;
int page, cursor;

public SoftKeyMenu(String[] titles)
{
	this.titles = titles;
}
public final void open(int page)
{
	this.page = page;
	cursor = 0;
}
public final void paint(Graphics g)
{
	int h = GraphicsUtil.lineHeight + 20;
	g.drawString(titles[page], 120, 12, Graphics.TOP | Graphics.HCENTER);
	for(int i=0; i<COUNTS[page]; i++)
	{
		GameManager.panel.drawBox(g, 60, 60 + i * (h + 8), 120, h);
		if(i == cursor)
			g.setColor(0xffffff);
		g.drawString("第" + (i + 1) + UNITS[page], 120, 70 + i * (h + 8), Graphics.TOP | Graphics.HCENTER);
	}
}
/** Returns the key; 18, the right soft key, means leave. */
public final int pressKey(int key)
{
	switch(key)
	{
		case 13:
			cursor = (cursor + COUNTS[page] - 1) % COUNTS[page];
			break;
		case 14:
			cursor = (cursor + 1) % COUNTS[page];
			break;
		case 19:
			if(page == 0)
				GameManager.level = cursor;
			else
				GameManager.chapter = cursor;
			MenuScreen.state = MenuScreen.START_GAME;
			break;
	}
	return key;
}
}
