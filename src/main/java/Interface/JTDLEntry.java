package Interface;

import TimerSupport.JTimerDoc;
import TimerSupport.JTimerEntryDoc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import dk.pelbefen.iscmanager.R;

import java.util.Calendar;

/**
 * Edits one JTimerDoc: its start and, for the timer list types, its stop. A time is picked with
 * TimePickerDialog, a date with the framework's DatePickerDialog, a date with time with both
 * (the time first, as TimePickerDialog puts today's date). The edits are made on copies and
 * reach the JTimerDoc only on OK, which then calls the listener with the entry's index.
 */
public class JTDLEntry extends Dialog
{
    private Context m_context;
    private OkListener m_oklistener;
    private String m_title;
    private JTimerDoc m_jtd;
    private int m_entry;
    private JTimerEntryDoc m_start = new JTimerEntryDoc();
    private JTimerEntryDoc m_stop = new JTimerEntryDoc();
    private TextView m_TextStart;
    private TextView m_TextStop;

    public interface OkListener
    {
        void ready(int entry);
    }

    public JTDLEntry(Context context, OkListener oklistener, String title, JTimerDoc jtd, int entry)
    {
        super(context);
        m_context = context;
        m_oklistener = oklistener;
        m_title = title;
        m_jtd = jtd;
        m_entry = entry;
        m_start.set(jtd.getStart());
        m_stop.set(jtd.getStop());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_jtdl);
        setTitle(m_title);
        m_TextStart = findViewById(R.id.TextViewStart);
        m_TextStop = findViewById(R.id.TextViewStop);
        findViewById(R.id.button_start).setOnClickListener(new EditListener(m_start));
        findViewById(R.id.button_stop).setOnClickListener(new EditListener(m_stop));
        // The value types 1-3 have only a start.
        if (m_jtd.getType() < 17)
        {
            m_TextStop.setVisibility(View.GONE);
            findViewById(R.id.button_stop).setVisibility(View.GONE);
        }
        Button btnOk = findViewById(R.id.button_ok);
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_jtd.getStart().set(m_start);
                m_jtd.getStop().set(m_stop);
                m_oklistener.ready(m_entry);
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
        showTexts();
    }

    private void showTexts()
    {
        String passive = m_context.getString(R.string.timer_passive);
        m_TextStart.setText(m_jtd.getText(m_start, passive));
        m_TextStop.setText(m_jtd.getText(m_stop, passive));
    }

    /** The entry's time, or now when it is passive. */
    private static Calendar calendarOf(JTimerEntryDoc jted)
    {
        Calendar cal = Calendar.getInstance();
        if (!jted.isPassive())
            cal.setTime(jted.getDate());
        return cal;
    }

    /** Sets the entry's date and keeps its time of day. */
    private void setDay(JTimerEntryDoc jted, int year, int month, int dayOfMonth)
    {
        Calendar cal = calendarOf(jted);
        cal.set(year, month, dayOfMonth);
        jted.setEntry(cal.getTimeInMillis());
        showTexts();
    }

    private void pickDate(final JTimerEntryDoc jted, Calendar day)
    {
        new DatePickerDialog(m_context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                setDay(jted, year, month, dayOfMonth);
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    private class EditListener implements View.OnClickListener
    {
        private final JTimerEntryDoc m_jted;

        EditListener(JTimerEntryDoc jted)
        {
            m_jted = jted;
        }

        @Override
        public void onClick(View v)
        {
            // The day the entry had before the edit: the date picker starts there.
            final Calendar day = calendarOf(m_jted);
            if (!m_jtd.hasTime())
            {
                pickDate(m_jted, day);
                return;
            }
            new TimePickerDialog(m_context, new TimePickerDialog.OkListener()
            {
                @Override
                public void ready()
                {
                    if (m_jtd.hasDate())
                    {
                        // TimePickerDialog stored today's date: put the old day back, then pick it.
                        setDay(m_jted, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                        pickDate(m_jted, day);
                    }
                    else
                        showTexts();
                }
            }, m_jted).show();
        }
    }
}
