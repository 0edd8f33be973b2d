/*
 * Draws the framed panels of the menu pages; both outlines stay inside the given w by h area.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PanelDrawer
{
// 深色底、两道边框的面板。画完后颜色停在文字色上
public final void drawBox(Graphics g, int x, int y, int w, int h)
{
	g.setColor(0x3a2410);
	g.fillRect(x, y, w, h);
	g.setColor(0xb63d01);
	g.drawRect(x, y, w - 1, h - 1);
	g.setColor(0xdbcf5e);
	g.drawRect(x + 2, y + 2, w - 5, h - 5);
}
}
