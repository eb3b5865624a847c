/*
 * Shows the text passed in the intent's "error" extra in a scrolling TextView, building its views
 * in code rather than from a layout resource.
 */
package calbelix.tech.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class DebugActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Mostra o rastreio do erro enviado pelo Applications
		// ----------------------------------------------------
		TextView erro = new TextView(this);
		// A missing extra gives null, which TextView shows as empty text.
		erro.setText(getIntent().getStringExtra("error"));
		ScrollView rolagem = new ScrollView(this);
		rolagem.addView(erro);
		setContentView(rolagem);
	}
}
