package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

// Button handlers and a pointer handler for trade actions, which pass row values on or open
// confirmation dialogs.
public class TableTradeCanvas extends TableBase
{
	/**
	 * Each column index stays -1 until set; the confirmation builders leave out any field whose
	 * index is negative.
	 */
	public int accountIndex = -1;    //账号索引
	public int contractIndex = -1;
	public int DateIndex = -1;
	public int fundCodeIndex = -1;
	public int fundNameIndex = -1;
	public int SnoIndex = -1;
	public int jjkyindex = -1;

	public void onButtonOTC_ShuHui(tztButtonClickStruct pButton)
	{
		// With no table, or fewer than two cells in row 0, a notice is shown and nothing is passed
		// on.
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0 || pageData.m_pDwRect[0] == null || pageData.m_pDwRect[0].length < 2)
		{
			startDialog(901, "", "没有可撤委托!", 3);
			return;
		}
		if (pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}
		if (fundCodeIndex < 0 || fundCodeIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}
		if (fundNameIndex < 0 || fundNameIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}

		// Row 0 of m_pDwRect is never read here; selection n reads row n + 1, so selection 0 reads
		// row 1.
		TztDealPassParam.SetParam("PARAM_JIJIN_CHAXUNDAIMA", pageData.m_pDwRect[pageData.m_nSelIndex + 1][fundCodeIndex]);
		TztDealPassParam.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", pageData.m_pDwRect[pageData.m_nSelIndex + 1][fundNameIndex]);
		TztDealPassParam.SetParam("PARAM_JIJIN_COUNT", pageData.m_pDwRect[pageData.m_nSelIndex + 1][jjkyindex]);

		ChangePage(pButton.m_nAcrion, true);
	}

	public void onButtonTRADEBJHG_BUY(tztButtonClickStruct pButton)
	{
		// Any bad selection or column returns silently, with no parameter set and no page change.
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0 || pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect[0].length || stockIndex < 0 || stockIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}
		TztDealPassParam.SetParam("PARAM_BJHGSTOCKCODE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
		ChangePage(pButton.m_nAcrion, true);
	}

	public void onButtonDaiLiWeiTuoCheDan()
	{
		if (!isCanDealItem())
		{
			startDialog(901, "", "请选择代理委托!", 3);
			return;
		}
		String sContent = "";
		String tmp = "";
		// Any out-of-range index inside the row throws and is caught here, so the user sees an
		// error dialog rather than a partial confirmation.
		try
		{
			if (contractIndex >= 0)
			{
				tmp = "代理委托确认信息\r\n委托号：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex];
				sContent += tmp + "\r\n";
			}
			if (DateIndex >= 0)
			{
				tmp = "委托日期：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex];
				sContent += tmp + "\r\n";
			}
			tmp = "是否同意发出该笔委托?";
			sContent += tmp + "\r\n";
		}
		catch (Exception e)
		{
			startDialog(901, "", "代理委托参数错误!", 1);
			return;
		}
		startDialog(2105, "代理委托撤单确认信息", sContent, 0);
	}

	//持仓信息
	public void onButtonDgzqChiCangInfo()
	{
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0 || pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect[0].length || stockIndex < 0 || stockIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}
		String sParValue = pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex];
		// The configured template receives the selected row's stock code as its only format
		// argument.
		TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(Rc.getMapValue().get("tztdgzqcftccinfourl", 1), sParValue));
		ChangePage(1070, true);
	}

	public void onButtonBuZhaiXvZhuo(int nId)
	{
		String sTitle = "";
		switch (nId)
		{
			case 3511:
			{
				sTitle = "大额预约终止";
			}
			break;
			case 3502:
			{
				sTitle = "提前终止";
			}
			break;
			case 3503:
			{
				sTitle = "委托查询";
			}
			break;
			case 3510:
			{
				sTitle = "续作终止";
			}
			break;
			case 3512:
			{
				sTitle = "预约终止撤单";
			}
			break;
			case 3521:
			{
				sTitle = "不在续做";
			}
			break;
			case 3522:
			{
				sTitle = "提前回购";
			}
			break;
			case 3523:
			{
				sTitle = "提前回购预约";
			}
			break;
			// An unknown id leaves the title empty, so the prompts below still appear but without
			// an action name.
			default:
				break;
		}
		if (!isCanDealItem())
		{
			startDialog(901, "", "请选择" + sTitle + "的委托!", 3);
			return;
		}
		String sContent = "";
		String tmp = "";

		try
		{
			if (accountIndex >= 0)
			{
				tmp = sTitle + "确认信息\r\n账号：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex];
				sContent += tmp + "\r\n";
			}
			if (stockIndex >= 0)
			{
				tmp = "股票代码：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex];
				sContent += tmp + "\r\n";
			}
			if (SnoIndex >= 0)
			{
				tmp = "流水号：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][SnoIndex];
				sContent += tmp + "\r\n";
			}
			if (DateIndex >= 0)
			{
				tmp = "委托日期：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex];
				sContent += tmp + "\r\n";
			}
			tmp = "是否同意发出该笔委托?";
			sContent += tmp + "\r\n";
		}
		catch (Exception e)
		{
			startDialog(901, "", sTitle + "参数错误!", 1);
			return;
		}
		// The dialog opens under the same id that chose the title, so each action gets its own
		// confirmation id.
		startDialog(nId, sTitle + "确认信息", sContent, 0);
	}

	public void pointerPressed(int x, int y)
	{
		DoPointerPressed(x, y, 3);
	}
}
