package com.zalravel.android.simple.struct;

import com.zalravel.android.simple.base.Rc;

import java.util.HashMap;

// 账号信息
public final class tztAccount
{
	/** 查询选择的账户 1 (股东代码) */
	public String Name = "";
	public String Type = "";
	public String departIndex = "";
	public String departName = "";
	/** 查询选择的账户名称 */
	public String account = "";
	public String qsName = "";
	public String qsIndex = "";
	public String password = "";
	public String ComPassword = "";
	public String DtPassword = "";
	public boolean NeedCompw = false;
	public boolean IsSelect = true;
	public boolean IsCheck = false;
	public boolean IsSavePwd = false;
	public boolean IsSaveComPwd = false;

	/** 交易配置信息,交易功能状态 */
	public boolean IsDynamic = false; // 动态密码

	// 公共
	public int m_IsHKAccount;
	public String m_oskey; // 交易公共
	public boolean bZyscIFSLogined = false;//直约深存管绑定帧是否已经登录

	/** 动态密码 */
	public String m_sToken;

	public String m_UserCode; 		// 用户代码
	/** 用户客户号, */
	public String m_khh = "";
	public String m_khbranch; 		// 客户号分支
	public String m_UserName = "";  // 姓名
	public String m_sZhangHaoType = "";// 账号类别(A,B,C,D系统)
	public String m_WTAccount; 		// 委托账户
	public String m_WTAccountType; 	// 委托账户类型
	public String m_LastLoginTime; 	// 上次登录时间
	public String m_LastNetAddr; 	// 上次登录IP
	public String m_FundAccount; 	// 资金账号
	public tztAccount m_cBangDinXinYongAccount = null;			// 担保证券帐户
	
	public String m_YLXX; 			// 预留信息(标识是否是离线登录)
	public String m_YiFuBaoAccount; // 一帆保卡号

	/** 交易相关是否需要保存 */
	public boolean m_bTradeDzjyIsSaveUserInfo = false;
	public String m_sTradeDzjyUserLianXiRen = "";               // 用户联系人
	public String m_sTradeDzjyUserLianXiFangShi = ""; 			// 用户联系方式
	public String m_sSysNodeId = "";                    		// 节点ID
	/**
	 * Each account gets its own map, so entries are never shared between instances.
	 */
	public HashMap<String, String> n_AccountMap = new HashMap<String, String>();
	/** 基金交易相关 */
	public int m_nFundLevelID = -1;								// 投资者级别信息 	0001001，股票；  0001002，基金;  0001003，权证;  0001004，三板基础层; 
	public String m_sFundLevelName = "";	
	public int m_nFundSignedID = -1;							// 风险评估状态信息 0001005，已签约； 0001004，未签约；
	/**
	 * Example of the padding rule: decimal 5 is binary 101, which becomes 00000101.
	 */
	public String m_sTradeClientRight = "";						// 账户交易权限信息 8位字符：先转 10进制，再转2进制，不足8位补0； 
																// 第8位：A股，1开放，0不开放
																// 第7位：B股，1开放，0不开放
																// 第6位：三板做市，1开放，0不开放
																// 第5位：三板协议，1开放，0不开放
																// 第4位：权证，1开放，0不开放
																// 第3位：创业板上限用户元素字符7，0001036，1开放，0不开放
																// 第2位：创业板下限用户, 元组中没有以股东代码表示,0001037，1开放，0不开放
																// 第1位：银行转证券，1开放，0不开放													
	
	/** 创建一个新的实例 tztAccount. */
	public tztAccount()
	{
		// 存管
		m_cBangDinXinYongAccount = null;
		// 基金
		m_nFundLevelID = -1;
		m_sFundLevelName = "";
		m_nFundSignedID = -1;
		
		// Field initializers run before the constructor body whatever their textual order, so this
		// assignment overrides the false initializer below. Rc.GetIns() must be ready before any
		// account is built.
		IsShowDongTai = (Rc.GetIns().m_iDongTai == 1)? true:false;
	}
	
	/** 交易账户查看动态密码card是否展开 */
	public boolean IsShowDongTai = false;
	
}
