/*
 * One message slot: remaining time, text and a state code.
 */
package tfs.tfsgames.tdp.hud;

public class Message
{
	public long time;
	public StringBuilder text = new StringBuilder();
	int state = -1;

	public void reset()
	{
		time = 0L;
		text.setLength(0);
		state = 3;
	}
}
