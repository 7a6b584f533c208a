/*
 * Shows a dialog with one delete text view and reports a click on it to the Context the dialog was
 * built with. The dialog never dismisses itself.
 */
package com.rensatra.ics.ui.view.audio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensatra.ics.ic.R;

public class AudioDialog extends Dialog implements View.OnClickListener {
	private TextView deleteView;
	private Context context;
	private DeleteListener listener;

	public AudioDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public interface DeleteListener {
		void onDelete();
	}

	@Override
	public void onClick(View view) {
		// The cast runs on every click, before the id check, so a Context that does not implement
		// DeleteListener throws ClassCastException.
		listener = (DeleteListener) context;
		if (view.getId() == R.id.tv_dialog_delete) {
			listener.onDelete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_delete_dialog);

		deleteView = (TextView) findViewById(R.id.tv_dialog_delete);
		deleteView.setOnClickListener(this);
	}

}
