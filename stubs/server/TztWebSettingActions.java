// Stand-in server actions of the H5 pages (see TztServer): 41046 lists the investment-express
// inbox of a phone, 41047 clears it (op_type 1; id "!" for all its messages, else one id). Data:
// [websetting_kuaidi] of tztserver_websetting.ini; deletions are kept in memory.
package server;

import TztNetWork.HS2013;

import java.util.ArrayList;
import java.util.Arrays;

class TztWebSettingActions {

	static void register(TztServer pServer) {
		pServer.addAction(41046, TztWebSettingActions::dealKuaiDi);
		pServer.addAction(41047, TztWebSettingActions::dealClearKuaiDi);
	}

	/** The messages of the phone MobileCode, newest first; socid and type name each one's detail (41048). */
	static void dealKuaiDi(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		ArrayList<String[]> ayRows = pConn.getServer().m_pData.rows("websetting_kuaidi");
		StringBuilder pGrid = new StringBuilder("编号|日期|标题|类型|\r\n");
		int nCount = 0;
		for (int i = ayRows.size() - 1; i >= 0; i--)
			if (ayRows.get(i)[4].equals(pReq.GetString("MobileCode", ""))) {
				pGrid.append(String.join("|", Arrays.copyOf(ayRows.get(i), 4))).append("|\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
	}

	/** Removes the matching rows of the phone MobileCode (first column: id) and tells how many went. */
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
				String[] pRow = ayLines.get(i).split("\\|");
				if ((sId.equals("!") || pRow[0].equals(sId)) && pRow[4].equals(pReq.GetString("MobileCode", ""))) {
					ayLines.remove(i);
					nCount++;
				}
			}
		}
		pAns.SetString("ErrorMessage", "已删除" + nCount + "条信息");
	}
}
