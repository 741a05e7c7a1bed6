package com.vellalia.xiaobin;

/**
 * An operator's billing: pays for a product and answers through PayMgr.callBack.
 */
public interface TradeInf {
	void pay(String payInfo, int randNum);
}
