package Interface;

import BellaTra.BellaTraVariable;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import dk.pelbefen.iscmanager.R;

/**
 * Edits a numeric variable: shows its value, and on OK writes the entered number to the server
 * and redraws the activity's list. An empty or non-numeric entry is refused with a toast.
 */
public class DoubleEntry extends Dialog
{
	private Activity m_activity;
	private BellaTraVariable m_variable;
	private final EditText m_Value;

	public DoubleEntry(Activity activity, BellaTraVariable variable)
	{
		super(activity);
		setContentView(R.layout.doubleentry);
		m_activity = activity;
		m_variable = variable;
		setTitle(variable.getVarname());
		m_Value = findViewById(R.id.Value);
		m_Value.setText(String.valueOf(variable.getVarValue()));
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
			double value;
			try
			{
				value = Double.parseDouble(m_Value.getText().toString().trim());
			}
			catch (NumberFormatException e)
			{
				// The dialog stays open for another try
				Toast.makeText(m_activity, R.string.empty, Toast.LENGTH_SHORT).show();
				return;
			}
			m_variable.userforceset(value);
			ListView lv = m_activity.findViewById(R.id.list);
			if (lv != null)
				lv.invalidateViews();
			dismiss();
		}
	}
}
