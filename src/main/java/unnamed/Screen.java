package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A page that the Navigator runs: update then paint on every tick, keys in between.
 * loadScreen(0), loadScreen(1), ... is called until it returns true.
 */
public interface Screen
{
public void update();
public void paint(Graphics g);
public boolean handleKey(int key);
public boolean keyReleased(int key);
public boolean loadScreen(int step);
public void release();
}
