package com;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Navigator;
import unnamed.Settings;

public final class MainMIDlet extends MIDlet
{
public static MainMIDlet midlet;
public static String qqaddr; //主菜单链接项打开的地址

protected final void startApp()
{
	// startApp runs again after a pause; the menu is set up once.
	if(midlet == this)
		return;
	midlet = this;
	qqaddr = getAppProperty("QQ-Address");
	Settings.load(this);
	Display.getDisplay(this).setCurrent(new Navigator());
	Navigator.navigate(1);
}
protected final void pauseApp()
{
}
protected final void destroyApp(boolean unconditional)
{
}
}
