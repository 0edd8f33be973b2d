/*
 * Loads the help text once, splits it into display lines that fit the panel width, and shows one
 * page of them in a panel box with a page counter. The constructor reads and wraps; open and
 * handleKey only move page, which paint uses to pick its slice of lines.
 */
package unnamed;

import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Help text from /res/help.txt (UTF-8), wrapped to the panel and shown a page at a time. */
public final class HelpPanel
{
private static final int X = 4, Y = 4, W = 232, H = 280;
private Vector lines = new Vector();
private int perPage = (H - 20) / GraphicsUtil.lineHeight - 1; //最后一行留给页码
int page = 1, pages;

public HelpPanel()
{
	StringBuffer text = new StringBuffer();
	try
	{
		InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/res/help.txt"), "UTF-8");
		int c;
		while((c = in.read()) != -1)
			text.append((char)c);
		in.close();
	}
	catch(Exception e)	{	e.printStackTrace();}
	wrap(text.toString(), W - 16);
	// Ceiling division: 25 lines at 12 per page give (25 + 11) / 12 = 3 pages; empty text still
	// yields one empty line, so one page.
	pages = (lines.size() + perPage - 1) / perPage;
}
private final void wrap(String text, int width)
{
	int start = 0;
	for(int i=0; i<=text.length(); i++)
	{
		if(i == text.length() || text.charAt(i) == '\n')
		{
			lines.addElement(text.substring(start, i));
			start = i + 1;
		}
		else if(GraphicsUtil.font.substringWidth(text, start, i + 1 - start) > width)
		{
			lines.addElement(text.substring(start, i));
			// An overflowing character starts the next line instead of being dropped, whereas a
			// newline is skipped by start = i + 1.
			start = i;
		}
	}
}
public final void open(int page)
{
	this.page = page;
}
public final void paint(Graphics g)
{
	GameManager.panel.drawBox(g, X, Y, W, H);
	int first = (page - 1) * perPage;
	for(int i=first; i<lines.size() && i<first + perPage; i++)
		g.drawString((String)lines.elementAt(i), X + 8, Y + 10 + (i - first) * GraphicsUtil.lineHeight, Graphics.TOP | Graphics.LEFT);
	g.drawString(page + "/" + pages, X + W / 2, Y + H - 8, Graphics.BOTTOM | Graphics.HCENTER);
}
/** Up and down turn pages; returns 1 on the right soft key, to leave. */
public final int handleKey(int key)
{
	if(key == 13 && page > 1)
		page--;
	if(key == 14 && page < pages)
		page++;
	return key == 18 ? 1 : 0;
}
}
