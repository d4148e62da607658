/*
 * Lets the user edit a free-text note and returns it to the calling screen. The existing note
 * arrives under the Result_Notes extra. Pressing OK sends the text back with RESULT_OK under the
 * key "edit" and closes the screen.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;

public class AddNotesaActivity extends BaseFormActivity implements View.OnClickListener {
	public static String Result_Notes = "Result_Notes";
	private EditText editTextNotes;
	private TextView buttonOK;
	
	private String strNotes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_notes);
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setFormTitle(R.string.add_notes_title);
		
		strNotes = getIntent().getStringExtra(Result_Notes);
		initView();
	}
	
	private void initView() {
		editTextNotes = (EditText) findViewById(R.id.editTextNotes);
		buttonOK = (TextView) findViewById(R.id.buttonOK);
		buttonOK.setOnClickListener(this);
		// Prefills the field only when a note was passed; a null or empty extra leaves it blank.
		if (!TextUtils.isEmpty(strNotes))
			editTextNotes.setText(strNotes);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonOK:
			Intent intent = new Intent();
			// The text, possibly empty, goes back under "edit" rather than Result_Notes, so the
			// caller must read "edit".
			intent.putExtra("edit", editTextNotes.getText().toString());
			setResult(RESULT_OK,intent);
			finish();
			break;

		default:
			break;
		}
	}
}
