/*
 * Fixed queue of five message slots, where state 1 marks a live message and 3 a free slot.
 * addMessage and addSlot fill the slot at nextIndex. tick counts live messages down, frees expired
 * ones, then shifts later slots up so live messages stay at the front.
 */
package tfs.tfsgames.tdp.hud;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageQueue
{
	public List slots;
	int nextIndex;
	/**
	 * Lifetime given to each new message, in the same units tick subtracts.
	 */
	long duration;

	public MessageQueue()
	{
		slots = new ArrayList();
		nextIndex = 0;
		duration = 3000L;
		for (int i = 0; i < 5; i++)
		{
			slots.add(new Message());
		}
	}

	// Moves the following slot into each expired one
	private void compact()
	{
		for (int i = 0; i < slots.size() - 1; i++)
		{
			Message message = (Message)slots.get(i);
			if (message.state == 3)
			{
				Message next = (Message)slots.get(i + 1);
				message.time = next.time;
				message.text.setLength(0);
				message.text.append(next.text);
				message.state = next.state;

				next.time = 0L;
				next.state = 3;
				next.text.setLength(0);
			}
		}
	}

	public void tick(long tickStep)
	{
		for (int i = 0; i < slots.size(); i++)
		{
			Message m = (Message)slots.get(i);
			if (m.state == 1)
			{
				m.time -= tickStep;
				if (m.time < 0L)
				{
					m.state = 3;
					nextIndex--;
				}
			}
		}
		// Runs after expiry so freed slots are refilled in the same tick, one pass per gap it
		// may have to close.
		for (int i = 1; i < slots.size(); i++)
			compact();
	}

	public void addMessage(String text)
	{
		// A full queue drops the new text without any signal to the caller.
		if (nextIndex < slots.size())
		{
			Message m = (Message)slots.get(nextIndex);
			m.state = 1;
			m.text.setLength(0);
			m.text.append(text);
			m.time = duration;
			nextIndex++;
		}
	}

	/**
	 * Moves every live message of the other queue into this one and frees it there; a message that
	 * does not fit here is still freed in the source.
	 */
	public void transferFrom(MessageQueue queue)
	{
		Iterator i = queue.slots.iterator();
		while (i.hasNext())
		{
			Message message = (Message)i.next();
			if (message.state == 1)
			{
				addSlot(message);
				message.reset();
				queue.nextIndex--;
			}
		}
	}

	public void addSlot(Message message)
	{
		if (nextIndex < slots.size())
		{
			Message m = (Message)slots.get(nextIndex);
			m.text.setLength(0);
			m.text.append(message.text);
			m.state = 1;
			m.time = duration;
			nextIndex++;
		}
	}
}
