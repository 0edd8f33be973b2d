package unnamed;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/** Values from the app properties (the jad, or the jar's manifest). Lists are comma-separated. */
public final class Settings
{
public static String tipText;      //主菜单链接项的提示文字
public static String[] frameNames; //片头帧图片
public static short[] frameDelays; //每帧毫秒数
public static int[] frameColors;   //每帧底色, 十六进制

public static final void load(MIDlet m)
{
	tipText = m.getAppProperty("Tip-Text");
	frameNames = split(m.getAppProperty("Intro-Frames"));
	int[] delays = numbers(m.getAppProperty("Intro-Delays"), 10);
	frameDelays = null;
	if(delays != null)
	{
		frameDelays = new short[delays.length];
		for(int i=0; i<delays.length; i++)
			frameDelays[i] = (short)delays[i];
	}
	frameColors = numbers(m.getAppProperty("Intro-Colors"), 16);
}
// An empty or missing list gives {""}: MenuScreen checks frameNames[0] for that.
static final String[] split(String list)
{
	Vector v = new Vector();
	int i;
	if(list == null)
		list = "";
	while((i = list.indexOf(',')) >= 0)
	{
		v.addElement(list.substring(0, i).trim());
		list = list.substring(i + 1);
	}
	v.addElement(list.trim());
	String[] r = new String[v.size()];
	v.copyInto(r);
	return r;
}
private static final int[] numbers(String list, int radix)
{
	String[] s = split(list);
	if(s[0].equals(""))
		return null;
	int[] r = new int[s.length];
	for(int i=0; i<s.length; i++)
		r[i] = Integer.parseInt(s[i], radix);
	return r;
}
}
