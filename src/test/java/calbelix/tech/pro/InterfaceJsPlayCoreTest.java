/*
 * Checks that avaliarAPP asks the Play review service, seen as a service connection bound on the
 * application.
 */
package calbelix.tech.pro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.content.ServiceConnection;

import org.junit.Test;

public class InterfaceJsPlayCoreTest extends AppTeste {

	@Test
	public void avaliarAPPPedeAAvaliacaoAoPlay() throws Exception {
		InterfaceJsPlayCore playCore = js("AndroidInterfaceJsPlayCore");
		playCore.avaliarAPP();

		// O Play Core liga-se ao serviço de avaliação do Play numa linha de execução própria.
		List<ServiceConnection> ligacoes = shadowOf(activity.getApplication()).getBoundServiceConnections();
		// Polls up to 100 times at 50 ms, about five seconds, because the binding happens off the
		// test thread.
		for (int i = 0; i < 100 && ligacoes.isEmpty(); i++)
			Thread.sleep(50);
		shadowOf(getMainLooper()).idle();
		assertEquals(1, ligacoes.size());
		assertNull("sem Play Store o pedido não se completa e nada é lançado",
			shadowOf(activity).getNextStartedActivity());
	}
}
