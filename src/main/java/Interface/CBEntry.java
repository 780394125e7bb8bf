/*
 * A dialog for choosing one value of a choice variable. The spinner lists the texts that
 * BellaTraVarFormat takes from the format string. OK sends the chosen position to the server as
 * the new value, redraws the activity's list and closes.
 */
package Interface;

import BellaTra.BellaTraVariable;

import VarFormat.BellaTraVarFormat;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import dk.pelbefen.iscmanager.R;

/**
 * Edits a choice variable: a spinner offers the texts of its CHOICE format, and OK writes the
 * index of the chosen text to the server and redraws the activity's list.
 */
public class CBEntry extends Dialog
{
	private Activity m_activity;
	private BellaTraVariable m_variable;
	private final Spinner m_Spinner;

	/**
	 * textCount should equal the number of texts the format yields, since it bounds the
	 * preselection.
	 */
	public CBEntry(Activity activity, BellaTraVariable variable, int value, int textCount, String text, String format)
	{
		super(activity);
		setContentView(R.layout.cbentry);
		m_activity = activity;
		m_variable = variable;
		setTitle(text);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, BellaTraVarFormat.GetChoiceTexts(format));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_Spinner = findViewById(R.id.spinner_value);
		m_Spinner.setAdapter(adapter);
		// An out-of-range value, such as -1 or 5 with 5 texts, skips the preselection, so the
		// spinner shows its first text.
		if (value >= 0 && value < textCount)
			m_Spinner.setSelection(value);
		Button btnOk = findViewById(R.id.button_ok);
		btnOk.setOnClickListener(new OkListener());
		Button btnCancel = findViewById(R.id.button_cancel);
		btnCancel.setOnClickListener(new CancelListener());
	}

	private class CancelListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			dismiss();
		}
	}

	private class OkListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The position, for example 2 for the third text, goes to userforceset as a double. If
			// the server write fails, userforceset only prints the error and keeps the old value,
			// yet the dialog still closes.
			m_variable.userforceset(m_Spinner.getSelectedItemPosition());
			// This is null when the activity's layout has no view with this id, so then nothing is
			// redrawn.
			ListView lv = m_activity.findViewById(R.id.list);
			if (lv != null)
				lv.invalidateViews();
			dismiss();
		}
	}
}
