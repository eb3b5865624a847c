/*
 * Checks zzb's answers for the sizes it builds: the two-int zza gives a size for which zza and zzb
 * are true and zzc returns 50, and the one with a format string gives a size for which both are
 * false.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class zzbTest {

	@Test
	public void alturaDadaDepoisELidaDeVolta() {
		AdSize adaptavel = zzb.zza(320, 50);
		assertTrue(zzb.zza(adaptavel));
		assertTrue(zzb.zzb(adaptavel));
		assertEquals(50, zzb.zzc(adaptavel));

		AdSize comFormato = zzb.zza(300, 250, "300x250_mb");
		assertFalse(zzb.zza(comFormato));
		assertFalse(zzb.zzb(comFormato));
	}
}
