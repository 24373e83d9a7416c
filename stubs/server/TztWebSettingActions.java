// Stand-in server actions of the H5 pages (see TztServer): 41046 lists the investment-express
// inbox, 41047 clears it (op_type 1; id "!" for every message, else one id). Data:
// [websetting_kuaidi] of tztserver_websetting.ini; deletions are kept in memory.
package server;

import TztNetWork.HS2013;

import java.util.ArrayList;

class TztWebSettingActions {

	static void register(TztServer pServer) {
		pServer.addAction(41046, TztWebSettingActions::dealKuaiDi);
		pServer.addAction(41047, TztWebSettingActions::dealClearKuaiDi);
	}

	/** The messages, newest first; socid and type name each one's detail (41048). */
	static void dealKuaiDi(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		ArrayList<String> ayLines = pConn.getServer().m_pData.lines("websetting_kuaidi");
		StringBuilder pGrid = new StringBuilder("编号|日期|标题|类型|\r\n");
		for (int i = ayLines.size() - 1; i >= 0; i--)
			pGrid.append(ayLines.get(i)).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + ayLines.size());
	}

	/** Removes the matching rows (first column: id) and tells how many went. */
	static void dealClearKuaiDi(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		if (!"1".equals(pReq.GetString("op_type", "")))
			throw new TztServer.Fault(-1, "不支持的操作类型");
		String sId = pReq.GetString("id", "");
		if (sId.isEmpty())
			throw new TztServer.Fault(-1, "请指定要删除的信息");
		ArrayList<String> ayLines = pConn.getServer().m_pData.lines("websetting_kuaidi");
		int nCount = 0;
		synchronized (ayLines) {
			for (int i = ayLines.size() - 1; i >= 0; i--) {
				if (sId.equals("!") || ayLines.get(i).split("\\|")[0].equals(sId)) {
					ayLines.remove(i);
					nCount++;
				}
			}
		}
		pAns.SetString("ErrorMessage", "已删除" + nCount + "条信息");
	}
}
