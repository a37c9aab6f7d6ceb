package com.galtenex.pricedekho;

import org.junit.Test;

public class DrawerOrderScratchTest extends JobTestCase {
	@Test
	public void signsIn() {
		signIn(home(), "asha@example.com", "asha1234");
	}
}
