package com.fentenix.payment.protocol.bean.model;

/**
 * An account as the server last returned it, for AccountStore.updateAccount.
 */
public class AccountUpdateRequest {
	public String username;
	public String loginToken;
	public String userdc;
	public String userId;
	public long voExpire;
	public long tExpire;
}
