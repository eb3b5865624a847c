/*
 * Checks the crash path: Applications installs the default uncaught-exception handler, whose
 * private getStackTrace turns a throwable into text that includes its cause, and DebugActivity
 * started with that text shows it.
 */
package calbelix.tech.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

	@Test
	public void erroNaoTratadoVaiParaODebugActivity() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// getEnclosingClass is null for a top-level class, so this check fails unless the handler
		// is nested in Applications.
		assertEquals(Applications.class, handler.getClass().getEnclosingClass());
		assertTrue(RuntimeEnvironment.getApplication() instanceof Applications);

		Method rastreio = handler.getClass().getDeclaredMethod("getStackTrace", Throwable.class);
		rastreio.setAccessible(true);
		String erro = (String) rastreio.invoke(handler, new RuntimeException("falha", new IllegalStateException("causa")));
		assertTrue(erro.contains("java.lang.RuntimeException: falha"));
		assertTrue(erro.contains("java.lang.IllegalStateException: causa"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class).putExtra("error", erro);
		DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
		ViewGroup conteudo = activity.findViewById(android.R.id.content);
		// The content view holds the ScrollView, whose only child is the TextView.
		TextView texto = (TextView) ((ViewGroup) conteudo.getChildAt(0)).getChildAt(0);
		assertEquals(erro, texto.getText().toString());
	}
}
