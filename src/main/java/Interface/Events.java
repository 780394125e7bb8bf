package Interface;

import BellaTra.BellaTraConnector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import dk.pelbefen.iscmanager.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the plant server's events, read from its "events" doc (index;variable;text), one row per
 * event with its index, variable and text.
 */
public class Events extends Dialog
{
	private static final String[] fields = { "index", "variable", "text" };
	private Context m_context;
	/** Only this variable's events are listed; null lists all of them. */
	private String m_variable;

	public Events(Activity activity, String variable)
	{
		super(activity);
		m_context = activity;
		m_variable = variable;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events);
		setTitle(R.string.events_header);
		setCancelable(true);

		ArrayList<HashMap<String, String>> events = new ArrayList<HashMap<String, String>>();
		try
		{
			for (String[] record : BellaTraConnector.read("events"))
			{
				if (m_variable == null || m_variable.equals(record[1]))
				{
					HashMap<String, String> event = new HashMap<String, String>();
					for (int i = 0; i < fields.length; i++)
						event.put(fields[i], record[i]);
					events.add(event);
				}
			}
		}
		catch (IOException e)
		{
			// A failed read leaves the list empty.
			System.out.println("Events: " + e);
		}

		ListView listView = findViewById(R.id.event_list);
		listView.setAdapter(new SimpleAdapter(m_context, events, R.layout.eventlist, fields, new int[]{ R.id.eventlist_index, R.id.eventlist_variable, R.id.eventlist_text }));
	}
}
