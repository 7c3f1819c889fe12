package com.torvotix.container;

public final class R$xml {
	/**
	 * 2131689472 is 0x7F0F0000: type 0x0F, entry 0, the only one here.
	 */
	public final static int network_config = 2131689472;
}
