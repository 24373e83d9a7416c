/*
 * Holds trading switches. They decide whether the 5112, 7112, 7116 and 7117 requests run as their
 * own frames instead of with buy/sell or bank transfer, and how third-board orders and
 * cancellations work. Others cover the delisting-agreement prompt, the push binding type and the
 * market service link type. Each value is read through a getter that returns the field unchanged.
 */
package com.zalravel.android.simple.struct;

//交易属性设置
public class TztTradeAttrSet
{
	public boolean bHKJyBuyorSell_Req5112 = false;					//5112协议的常规交易（港股通）是否独立于买卖单独帧请求
	public boolean bDanBaoTransfer_Req7112 = false;				//7112协议的担保品查询协议是否独立于银证转账
	public boolean bDanBaoTransfer_Req7117 = false;				//7117的银商转帐是否独立于银证转账
	public boolean bDanBaoTransfer_Req7116 = false;				//7116的银商转帐登录是否独立于银证转账
	public boolean bSanBan_YiXiangDan = false;						//三板意向单是否单独处理
	public boolean bSanBanQueRen_WebYiXianDan = true;				//三板挂牌确认是否通过网页提交
	public boolean bHaveSanBanCheDan = true;						//是否有三板撤单功能
	public boolean bTuiShiZhengLiQianXieYi = false;				//退市整理期是否有签订协议的地方（弹出输入限制界面）
	/**
	 * Despite the b prefix this is an int; per its comment, 0 binds push data with 44800.
	 */
	public int bAutoPush_44800BangDingType = 0;					//3028推送类的数据，用0014来绑定还是44800来绑定，0为用44800来绑定

	public int nMsgServiceLinkType = 2;							//行情主站服务(成交明细)请求类型（走hq|tcp,还是hq|http）
	
	public boolean IsHKJyBuyorSell_Req5112()
	{
		return bHKJyBuyorSell_Req5112;
	}	
	public boolean IsDanBaoTransfer_Req7112()
	{
		return bDanBaoTransfer_Req7112;
	}	
	public boolean IsDanBaoTransfer_Req7117()
	{
		return bDanBaoTransfer_Req7117;
	}
	/**
	 * Reads bDanBaoTransfer_Req7116, although the getter name adds Login.
	 */
	public boolean IsDanBaoTransferLogin_Req7116()
	{
		return bDanBaoTransfer_Req7116;
	}
	public boolean IsSanBan_YiXiangDan()
	{	
		return bSanBan_YiXiangDan;
	}
	public boolean IsSanBanQueRen_WebYiXianDan()
	{	
		return bSanBanQueRen_WebYiXianDan;
	}	
	public boolean IsHaveSanBanCheDan()
	{	
		return bHaveSanBanCheDan;
	}
	public int  getAutoPush_44800BangDingType()
	{	
		return bAutoPush_44800BangDingType;
	}
	public int  getMsgServiceLinkType()
	{
		return nMsgServiceLinkType;
	}
	public boolean IsTuiShiZhengLiQianXieYi()
	{
		return bTuiShiZhengLiQianXieYi;
	}
}
