/*
 * Smoke test for both channel activities: after start, config and version messages answer with
 * configured values, and an unknown message gives an empty string.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;

import com.synodex.slg.tank.Ixbetro_KKKWanActivity;
import com.synodex.slg.tank.Ixbetro_UCActivity;

import org.junit.Test;

public class StartTest extends ShellTestBase {
	@Test
	public void kkkActivityStartsAndAnswersConfig() {
		start(Ixbetro_KKKWanActivity.class);
		assertEquals("Tank", call("ToShell_GetConfig", "gameName"));
		assertEquals("1.0.0", call("ToShell_GetVersion", ""));
	}

	@Test
	public void ucActivityStartsAndAnswersConfig() {
		start(Ixbetro_UCActivity.class);
		assertEquals("Tank", call("ToShell_GetConfig", "gameName"));
		assertEquals("", call("ToShell_NoSuchMessage", ""));
	}
}
