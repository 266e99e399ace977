/*
 * Lists three flash-sale event kinds as enum constants.
 */
package com.calravo.purchase.panicbuy.view;

public enum PanicBuyEvent {
	SECKILL,
	SECKILL_INTERESTING,
	SECKILL_BRANDSTHEME
}
