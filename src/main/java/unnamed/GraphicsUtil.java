/*
 * Drawing helpers shared by the screens: font metrics, image loading, cutting frames from a sheet
 * and clearing the 240 by 320 screen.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil
{
public static final Font font = Font.getDefaultFont();
public static final int lineHeight = font.getHeight();

public static final Image loadImage(String path)
{
	try
	{
		return Image.createImage(path);
	}
	catch(Exception e)	{	e.printStackTrace();}
	return null;
}
// 第index帧, 帧为w x h, 先横后竖排在图中
public static final void drawFrame(Graphics g, Image img, int x, int y, int w, int h, int index, int transform)
{
	int cols = img.getWidth() / w;
	// With a 40 wide image and w 10 there are 4 columns, so index 5 draws from x 10, y h.
	g.drawRegion(img, index % cols * w, index / cols * h, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
}
public static final void clearScreen(Graphics g, int color)
{
	g.setColor(color);
	g.fillRect(0, 0, 240, 320);
}
}
