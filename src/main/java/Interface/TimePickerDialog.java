/*
 * Dialog for setting the time of a JTimerEntryDoc. It starts at the current time when the entry is
 * passive, otherwise at the entry's stored time, keeps the latest picked hour and minute in
 * m_InitialHour and m_InitialMinute, and shows today's date with that time as its title. Set
 * writes the chosen time into the entry and calls the OkListener; Cancel closes without changing
 * the entry.
 */
package Interface;

import TimerSupport.JTimerEntryDoc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import dk.pelbefen.iscmanager.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerDialog extends Dialog implements TimePicker.OnTimeChangedListener 
{
	private JTimerEntryDoc m_jted;
	private OkListener m_oklistener;
	private int m_InitialHour;
	private int m_InitialMinute;
    private final DateFormat m_TitleDateFormat;
    private final Calendar m_Calendar;
    private final TimePicker m_TimePicker;

    public interface OkListener 
    { 
    	void ready(); 
    }
    
    public TimePickerDialog(Context context, OkListener oklistener, JTimerEntryDoc jted) 
    {
        super(context);
        setContentView(R.layout.time_picker);
        m_jted = jted;
        m_oklistener = oklistener;
        GregorianCalendar cal = new GregorianCalendar();
        if (m_jted.isPassive())
        	cal.setTime(Calendar.getInstance().getTime());
        else
        	cal.setTime(m_jted.getDate());
        
        m_InitialHour = cal.get(Calendar.HOUR_OF_DAY);
        m_InitialMinute = cal.get(Calendar.MINUTE);
        m_TitleDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        // Holds today's date; updateTitle changes only its hour and minute.
        m_Calendar = Calendar.getInstance();
        updateTitle(m_InitialHour, m_InitialMinute);
        m_TimePicker = findViewById(R.id.TimePicker);
        m_TimePicker.setCurrentHour(m_InitialHour);
        m_TimePicker.setCurrentMinute(m_InitialMinute);
        m_TimePicker.setOnTimeChangedListener(this);
        Button btnSet = findViewById(R.id.button_ok);
        btnSet.setOnClickListener(new SetListener());
        Button btnCancel = findViewById(R.id.button_cancel);
        btnCancel.setOnClickListener(new CancelListener());
    }

    private void updateTitle(int hourOfDay, int minute) 
    {
        m_Calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        m_Calendar.set(Calendar.MINUTE, minute);
        setTitle(m_TitleDateFormat.format(m_Calendar.getTime()));
    }

    @Override
    public Bundle onSaveInstanceState() 
    {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) 
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Redraws the title from the stored time after the picker restores its state.
        updateTitle(m_InitialHour, m_InitialMinute);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) 
    {
        // Despite the names, these hold the latest picked time, which Set writes and restore
        // redisplays.
        m_InitialHour = hourOfDay;
        m_InitialMinute = minute;
        updateTitle(hourOfDay, minute);
    }

    private class CancelListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) 
        {
           	dismiss();
        }
    }
    
    private class SetListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) 
        {
        	// The date is today's: picking 07:30 stores today at 07:30 with seconds cleared, as
        	// milliseconds.
        	Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.set(Calendar.HOUR_OF_DAY, m_InitialHour);
			tempCalendar.set(Calendar.MINUTE, m_InitialMinute);
			tempCalendar.set(Calendar.SECOND, 0);
			m_jted.setEntry(tempCalendar.getTimeInMillis());
			m_oklistener.ready();
           	dismiss();
        }
    }
}
