package com.galtenex.pricedekho;

import org.junit.Test;

/** Scratch: leaves a signed-in session behind (removed after the check). */
public class DrawerOrderScratchTest extends JobTestCase {
	@Test
	public void signsIn() {
		signIn(home(), "asha@example.com", "asha1234");
	}
}
