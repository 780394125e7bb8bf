package Interface;

import BellaTra.BellaTraConnector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import dk.pelbefen.iscmanager.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the logged values of the given variables, read from the server's "trend?name=" doc
 * (time ms;value), as lines over time, each with its variable's name above its start.
 */
public class TrendDialog extends Dialog
{
	private ArrayList<String> m_names;

	public TrendDialog(Activity activity, ArrayList<String> names)
	{
		super(activity);
		m_names = names;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trend);
		setTitle(R.string.trend);
		setCancelable(true);

		TrendView trendView = findViewById(R.id.trend_view);
		for (String name : m_names)
		{
			try
			{
				List<String[]> records = BellaTraConnector.read("trend?name=" + BellaTraConnector.encode(name));
				double[][] points = new double[records.size()][];
				for (int i = 0; i < points.length; i++)
					points[i] = new double[]{ Long.parseLong(records.get(i)[0]), Double.parseDouble(records.get(i)[1]) };
				trendView.m_lines.put(name, points);
			}
			catch (IOException e)
			{
				// A failed read leaves this variable out of the drawing.
				System.out.println("Trend " + name + ": " + e);
			}
		}
	}

	/**
	 * The drawing (layout trend, R.id.trend_view): all lines share one time range (x) and one
	 * value range (y), scaled to the view's size.
	 */
	public static class TrendView extends View
	{
		/** Points (time ms, value) by variable name, in the order read. */
		private final LinkedHashMap<String, double[][]> m_lines = new LinkedHashMap<String, double[][]>();
		private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public TrendView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			float density = context.getResources().getDisplayMetrics().density;
			m_paint.setColor(Color.CYAN);
			m_paint.setStrokeWidth(2 * density);
			m_paint.setTextSize(14 * density);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			double tMin = Double.MAX_VALUE, tMax = -Double.MAX_VALUE, vMin = Double.MAX_VALUE, vMax = -Double.MAX_VALUE;
			for (double[][] points : m_lines.values())
			{
				for (double[] p : points)
				{
					tMin = Math.min(tMin, p[0]);
					tMax = Math.max(tMax, p[0]);
					vMin = Math.min(vMin, p[1]);
					vMax = Math.max(vMax, p[1]);
				}
			}
			// A single time or a single value gives a span of 1, so such points still land in
			// the view (at its left or bottom edge).
			double tSpan = tMax > tMin ? tMax - tMin : 1;
			double vSpan = vMax > vMin ? vMax - vMin : 1;
			// The margin leaves room for a name above a line that starts at the top.
			float margin = 2 * m_paint.getTextSize();
			float width = getWidth() - 2 * margin;
			float height = getHeight() - 2 * margin;

			for (Map.Entry<String, double[][]> line : m_lines.entrySet())
			{
				double[][] points = line.getValue();
				if (points.length == 0)
					continue;
				Path path = new Path();
				for (int i = 0; i < points.length; i++)
				{
					float x = margin + (float)((points[i][0] - tMin) / tSpan) * width;
					float y = margin + height - (float)((points[i][1] - vMin) / vSpan) * height;
					if (i == 0)
					{
						path.moveTo(x, y);
						m_paint.setStyle(Paint.Style.FILL);
						canvas.drawText(line.getKey(), x, y - m_paint.getTextSize() / 2, m_paint);
					}
					else
						path.lineTo(x, y);
				}
				m_paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(path, m_paint);
			}
		}
	}
}
