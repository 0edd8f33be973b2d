package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Frames of one image. The data file (.andyliu, .a) holds a frame count (one byte), then for each
 * frame six shorts: the region x, y, width, height in the image and the x, y offset from the position.
 */
public final class Animation
{
public int frame;
private Image image;
private short[] data; //每帧6个值
private int x, y;
private int repeat, played; //播放次数, 0为循环

public Animation(String dataPath, String imagePath)
{
	image = GraphicsUtil.loadImage(imagePath);
	try
	{
		DataInputStream in = new DataInputStream(getClass().getResourceAsStream(dataPath));
		data = new short[in.readUnsignedByte() * 6];
		for(int i=0; i<data.length; i++)
			data[i] = in.readShort();
		in.close();
	}
	catch(Exception e)	{	e.printStackTrace();}
}
// 按w x h切帧, 先横后竖, 从左上角绘制
public Animation(Image img, int w, int h)
{
	image = img;
	int cols = img.getWidth() / w;
	data = new short[cols * (img.getHeight() / h) * 6];
	for(int i=0; i<data.length; i+=6)
	{
		data[i]     = (short)(i / 6 % cols * w);
		data[i + 1] = (short)(i / 6 / cols * h);
		data[i + 2] = (short)w;
		data[i + 3] = (short)h;
	}
}
public final int frames()
{
	return data.length / 6;
}
public final void advance()
{
	if(frame < frames() - 1)
		frame++;
	else if(repeat == 0 || played + 1 < repeat)
	{
		played++;
		frame = 0;
	}
}
public final void setRepeat(int times)
{
	repeat = times;
	played = 0;
}
public final void setFrame(int index)
{
	frame = index;
}
public final void setPosition(int x, int y)
{
	this.x = x;
	this.y = y;
}
public final void moveBy(int dx, int dy)
{
	x += dx;
	y += dy;
}
public final int getWidth()
{
	return data[frame * 6 + 2];
}
public final void draw(Graphics g)
{
	int i = frame * 6;
	g.drawRegion(image, data[i], data[i + 1], data[i + 2], data[i + 3], Sprite.TRANS_NONE, x + data[i + 4], y + data[i + 5], Graphics.TOP | Graphics.LEFT);
}
}
