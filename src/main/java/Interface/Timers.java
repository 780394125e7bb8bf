/*
 * A dialog that shows a JTimerDocList as rows of begin and end texts. The adapter reads the list
 * live on every redraw. Tapping a row opens a JTDLEntry on that row's JTimerDoc. That dialog
 * writes its edits into the doc only on its own OK, and then this list only has to redraw. This
 * dialog's OK calls save on the whole list; Cancel just closes.
 */
package Interface;

import TimerSupport.JTimerDoc;
import TimerSupport.JTimerDocList;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import dk.pelbefen.iscmanager.R;

/**
 * Shows a timer list (week, holiday or special day) with the begin and end of each entry. A tap
 * edits that entry in a JTDLEntry; OK writes the whole list back to the server.
 */
public class Timers extends Dialog
{
    private Activity m_activity;
    private String m_title;
    private JTimerDocList m_jtdl;
    private ListView m_listView;

    public Timers(Activity activity, String title, JTimerDocList jtdl)
    {
        super(activity);
        m_activity = activity;
        m_title = title;
        m_jtdl = jtdl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timerentrymenu);
        setTitle(m_title);
        m_listView = findViewById(R.id.timerentry_list);
        // The adapter holds no copy of the list, so invalidateViews is enough to show changed
        // entries.
        m_listView.setAdapter(new TimerListAdapter());
        m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position serves both as the index into m_jtdl and as the entry number handed
                // back to ready.
                JTDLEntry we = new JTDLEntry(m_activity, new JTDLEntry.OkListener()
                {
                    @Override
                    public void ready(int entry)
                    {
                        m_listView.invalidateViews();
                    }
                }, m_title, m_jtdl.getDoc(position), position);
                we.show();
            }
        });
        Button btnOk = findViewById(R.id.button_ok);
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Edits already made through JTDLEntry live in m_jtdl's JTimerDocs. Cancel closes
                // without calling save, but does not undo them in memory.
                m_jtdl.save();
                m_listView.invalidateViews();
                dismiss();
            }
        });
        Button btnCancel = findViewById(R.id.button_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    /** One row per entry: its begin and end as text. */
    private class TimerListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return m_jtdl.getCount();
        }

        @Override
        public Object getItem(int position)
        {
            return m_jtdl.getDoc(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are just positions, so they follow any change in the list's order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row is reused as is. Both of its texts are set below every time, so no
            // stale text from another entry remains.
            if (convertView == null)
                convertView = LayoutInflater.from(m_activity).inflate(R.layout.timerentrymenulist, parent, false);
            JTimerDoc jtd = m_jtdl.getDoc(position);
            // The resource's text replaces a passive begin or end, such as the passive stop of a
            // value type.
            String passive = m_activity.getString(R.string.timer_passive);
            ((TextView) convertView.findViewById(R.id.timerentrylist_begin)).setText(jtd.getText(jtd.getStart(), passive));
            ((TextView) convertView.findViewById(R.id.timerentrylist_end)).setText(jtd.getText(jtd.getStop(), passive));
            return convertView;
        }
    }
}
