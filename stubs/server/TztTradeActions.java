// Stand-in server actions of the trade link (see TztServer): 100 login, which hands out the Token
// the trade requests carry.
package server;

import TztNetWork.HS2013;

import java.util.UUID;

class TztTradeActions {

	static void register(TztServer pServer) {
		pServer.addAction(100, TztTradeActions::dealLogin);
	}

	/** account/password against [account]; a new Token and the account's fields. */
	static void dealLogin(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = pReq.GetString("account", "");
		if (sAccount.isEmpty() || !sAccount.equals(pData.get("account", "account"))
				|| !pReq.GetString("password", "").equals(pData.get("account", "password")))
			throw new TztServer.Fault(-1, "资金账号或密码错误");
		String sToken = UUID.randomUUID().toString().replace("-", "");
		pData.m_mapToken.put(sToken, sAccount);
		pAns.SetString("Token", sToken);
		for (String sKey : new String[] { "username", "usercode", "fundaccount", "khbranch" })
			pAns.SetString(sKey, pData.get("account", sKey));
		String[] pShareholder = pData.rows("shareholder").get(0);
		pAns.SetString("wtaccount", pShareholder[0]);
		pAns.SetString("wtaccounttype", pShareholder[1]);
	}
}
