/*
 * Implements the stock-option exercise screen on top of the option buy/sell screen, reusing its
 * layout, quote handling and order sending. Tapping the contract-code spinner, or the right image
 * of the code field, sends a 5411 query. setQueryKeXingQuan fills that request, and
 * getQueryKeXingQuan parses the answer grid into m_pHeyueTyeDwRect. doDealAfterGetData then shows
 * picker dialog 117, and DealDialogAction copies the chosen row into the code, name, type and
 * count widgets. Button actions 17618 and 17619 run GoToTradeInfo, which validates the input,
 * fills pEntrustStruct and opens a confirmation dialog. createReq later sends request 5404, which
 * setEntrust fills from that struct before clearing it.
 */
package cnhj.basehqtrade.geguqiquan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustGGQQStruct;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

//个股期权-行权

public  class  TztGgqqXingquan extends TztGgqqBuyOrSell
{
	/**
	 * Column of the contract type in the 5411 answer grid, read from "contacttype". When it is -1,
	 * getQueryKeXingQuan stops before building any table.
	 */
	private int       m_nHuyueTypeIndex;          //合约类型的Index

	/**
	 * Column of the type name. A negative value leaves the type label blank in DealDialogAction.
	 */
	private int       m_nHuyueTypeNameIndex;      //合约类型名称的Index
	/**
	 * Column of the exercisable count. A negative value leaves the count text blank.
	 */
	private int       m_nKYIndex;                 //可行权数量的Index
	
	/**
	 * Data rows of the last 5411 answer, with the header row dropped. It is reset to null before
	 * each query and stays null when the answer has no usable rows.
	 */
	String[][]        m_pHeyueTyeDwRect;          //合约代码表

	/**
	 * Shown in place of the code edit text unless m_bCanInputStockCode is true. Tapping it starts
	 * the same 5411 query as the edit text's right image.
	 */
	TextView          m_pStockCodeSpinner;        //合约代码选择框
	
	/**
	 * Filled by setTradeEntrustStruct just before the confirmation dialog opens, then read and set
	 * back to null by setEntrust.
	 */
	public TztEntrustGGQQStruct  pEntrustStruct;
	
	/**
	 * Never set to true in this class, so AddStockCodeLayout hides the edit text and shows the
	 * spinner.
	 */
	boolean    m_bCanInputStockCode=false;   //是否能输入合约代码
	
	public TztGgqqXingquan( Activity pStockMain , tztRelativeLayout.RootContainerCallBack pCallBack, int pageId,CRect  rt)
	{
		super( pStockMain, pCallBack, pageId,rt);
		//行权不用显示仓位
		m_bHaveCangWei=false;
	}

	public void onbtnClicked( tztButtonClickStruct  struct)
	{
		// Closes the keyboard on every click, before the action is dispatched.
		CloseSysKeyBoard( ); 

		switch( struct.m_nAcrion)
		{
		case 17618:
		case 17619:
			// A request still in flight drops the click, so a second confirmation cannot open over
			// a pending send.
			if( m_bHaveSending==true)
				return;
			GoToTradeInfo();
			break;
		// Every other action keeps the buy/sell behaviour.
		default:
			super.onbtnClicked(struct);
			break;
		}
	}
	public void onInit()
	{
		// The layout must exist before super.onInit and the layout helpers run, because
		// AddStockCodeLayout and AddHeYueTypeLayout look up their views in pLinearLayout.
		pLinearLayout = (LinearLayout)LayoutInflater.from(
				getContext()).inflate( Pub.getLayoutID(getContext(),"tzt_ggqq_xingquan"), null);
		pLinearLayout.setLayoutParams( new LinearLayout.LayoutParams (GetBodyWidth( ), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		super.onInit();
		
		AddHeYueTypeLayout();
	}
	public void AddStockCodeLayout() 
	{
		// The superclass builds the code input first; the right image and the spinner are then
		// attached to that input.
		super.AddStockCodeLayout();
		
		AddStockCodeSelImage( "tzt_edittext_dlgbg");

		m_pStockCodeSpinner=(TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_widgetspinner_stockcode"));
		m_pStockCodeSpinner.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				OnClickRightImage1();
			}
		});
		
		// Exactly one of the two code controls is visible at a time.
		if( m_bCanInputStockCode==true)
		{
			if( this.m_stockcodeEditText!=null)
			{
				m_stockcodeEditText.setVisibility( View.VISIBLE);
			}
			if( m_pStockCodeSpinner!=null)
			{
				m_pStockCodeSpinner.setVisibility( View.GONE);
			}
		}
		else
		{
			if( this.m_stockcodeEditText!=null)
			{
				m_stockcodeEditText.setVisibility( View.GONE);
			}
			if( m_pStockCodeSpinner!=null)
			{
				m_pStockCodeSpinner.setVisibility( View.VISIBLE);
			}
		}
	}

	/*
	 * 期权行权合约类型布局
	 */
	public void AddHeYueTypeLayout()
	{
		// Only binds the view; DealDialogAction fills it and ClearCodeInfo empties it.
		m_heyueTypeTextView=(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_heyuetype"));
	}
	public void AddStockCodeSelImage(String sImgName)
	{
		// The dropdown image and its click handler are added only on the two exercise page types.
		// Other page types keep a plain edit text.
		if( (pageData.m_nPageType ==17618)||(pageData.m_nPageType ==17619))
		{
			this.m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(m_pCallBack.getActivity(),sImgName)),true);
			m_stockcodeEditText.setOnCompoundImageClickListener( new tztEditText.OnEditCompoundImageClickListener(){

				@Override
				public void OnClickLeftImage()
				{
				}


				@Override
				public void OnClickRightImage()
				{
					OnClickRightImage1();
				}
			});
		}
		
	}

	/*
	 * 右图标点击
	 */
	public void OnClickRightImage1()
	{
		// Clearing the table first means an answer without usable rows leaves it null.
		// doDealAfterGetData then reports that nothing can be exercised instead of showing stale
		// rows.
		m_pHeyueTyeDwRect=null;
		//5411 期权可行权的查询
		Req  req=new Req( 5411, Req.TRADE, this, 8);
		// Sent as a foreground request; doDealAfterGetDataNoRefresh returns early for background
		// requests.
		req.IsBg = false;
		req.sendData();
	}
	public   void  DealDialogAction( int ndlg, int nIndex,   String strInfo)
	{
		// Closing the 901 prompt dialog needs no follow-up.
		if( ndlg==901)	 //提示信息
		{
			return;
		}
		
		switch( ndlg)
		{
		case 117:	
			// nIndex matches row nIndex of m_pHeyueTyeDwRect, because the picker entries are built
			// in row order. The account type is cleared here and refilled by the next quote answer
			// in getQueryQoute5.
			m_nSelectIndex5=nIndex;
			m_StockType="";
			m_sStockName= this.m_pHeyueTyeDwRect[nIndex][m_nStockNameIndex];
			m_WTACCOUNTTYPE="";
			m_stockcodeEditText.setText( this.m_pHeyueTyeDwRect[nIndex][m_nStockIndex]);
			m_stockNameTextView.setText( m_sStockName);
			//期权合约类型
			m_heyueTypeTextView.setText( m_nHuyueTypeNameIndex>=0 ? this.m_pHeyueTyeDwRect[nIndex][m_nHuyueTypeNameIndex] : "");
			m_canCountTextView.setText( m_nKYIndex>=0 ? this.m_pHeyueTyeDwRect[nIndex][m_nKYIndex] : "");
			
			if( m_pStockCodeSpinner!=null)
			{
				m_pStockCodeSpinner.setText( this.m_pHeyueTyeDwRect[nIndex][m_nStockIndex]);
			}
			break;
		default:
			// Other dialog ids, including the confirmation dialog keyed by page type, are handled
			// by the buy/sell screen.
			super.DealDialogAction( ndlg, nIndex, strInfo);
			return;
		}
	}


	public void  GoToTradeInfo()
	{

		m_Volume = m_countEditText.getText().toString( );
		//查询后拿到委托的合约代码
		if(  (Pub.IsStringEmpty( m_SuccStockCode )==false)&&(m_SuccStockCode.equals(m_StockCode) ) )  
		{
			if( Pub.IsNumber(m_StockCode) == false )
			{
				startDialog( 901, "温馨提示", "请输入合约代码", 3);	
				return;
			}
			
			// The volume must pass the integer-format check before any confirmation is built.
			if( Pub.IsIntFormat(m_Volume, true) == false )
			{
				startDialog( 901, "温馨提示",  "数量错误，请重新输入", 3);	
				return;
			}
			
			//关闭键盘
			record.CloseSysKeyBoard( );
			
			String sInfo=	"委托账号："  +   Rc.curGgqqAccount.m_FundAccount+"\r\n";
			
			sInfo=sInfo+"合约代码：" + m_StockCode+"\r\n";

			sInfo=sInfo+"合约名称：" + m_sStockName+"\r\n";
			
			sInfo=sInfo+"委托数量："   + m_Volume+"\r\n";
			
			sInfo=sInfo + "确认进行该委托?";
						
			// The struct is built before the dialog opens, so it holds exactly the values shown in
			// the confirmation text.
			setTradeEntrustStruct( );
			// The confirmation dialog id is the page type, 17618 or 17619, unlike the 901 prompts.
			startDialog( pageData.m_nPageType,"确认信息", sInfo, 0);	

			return;	
		}
		else
		{
			startDialog( 901, "温馨提示",  "合约代码错误!", 3);	
			return;
		}
	}
	//行权不用设置价格
	
	public void setTradeEntrustStruct()
	{
		// A fresh struct each time, so any earlier unsent order is discarded.
		pEntrustStruct = new TztEntrustGGQQStruct();
		try 
		{
			
			pEntrustStruct.setUserCode( Rc.curGgqqAccount.m_UserCode ); 

			pEntrustStruct.setFundaccount( Rc.curGgqqAccount.m_FundAccount );
			
			// The account is looked up by account type and set only when the lookup returns
			// non-empty. The account type itself is always set.
			String waccount=Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(this.m_WTACCOUNTTYPE);
			
			if( Pub.IsStringEmpty( waccount )==false )
			{
				pEntrustStruct.setWTAccount( waccount );
			}
			
			pEntrustStruct.setWTAccountType( m_WTACCOUNTTYPE );   //委托帐户类别

			pEntrustStruct.setContactID( m_StockCode );
			
			pEntrustStruct.setVolume( m_Volume );
			pEntrustStruct.setBusinessactivity( "100" );

			pEntrustStruct.setDirection( getDirection() );

			pEntrustStruct.setKHBranch( Rc.curGgqqAccount.m_khbranch );

		} catch (Exception e) 
		{
			// On any failure the half-filled struct is replaced with a new one and the error is
			// logged.
			pEntrustStruct = new TztEntrustGGQQStruct( );
	        TztLog.e("error", TztLog.getStackTraceString(e));	
		} 
	}
	public void  doDealAfterGetData( Req   req)
	{
		if( req.action==5411)
		{
			//此时弹出行权合约选择框，让行权人选择具体合约
			if( m_pHeyueTyeDwRect==null )
			{
				startDialog( 901, "", "查无可行权证券!", 1);	
				return;
			}
			if( m_pHeyueTyeDwRect!=null && m_pHeyueTyeDwRect.length>0)
			{
				// An index greater than the column count of the first row returns without any
				// dialog. An index equal to the count is caught by the check below, which shows a
				// prompt.
				if( m_nStockIndex > m_pHeyueTyeDwRect[0].length) 
				{
					return;
				}
			}
			
			String[]   strCombo = new String[ m_pHeyueTyeDwRect.length];
			
			if( (m_nStockIndex<0)||(m_nStockNameIndex<0)||(m_nStockIndex>= m_pHeyueTyeDwRect[0].length)||
					(m_nStockNameIndex>=m_pHeyueTyeDwRect[0].length)	)
			{
				startDialog( 901, "", "查无可行权证券!", 1);	
				return;
			}
			// Two rows whose first row has a single column are also treated as an empty result.
			if(m_pHeyueTyeDwRect==null || m_pHeyueTyeDwRect.length <=0 ||
					( m_pHeyueTyeDwRect.length==2&& m_pHeyueTyeDwRect[0].length==1))
			{
				startDialog( 901, "", "查无可行权证券!", 1);	
				return;
			}
			else
			{
				// Each entry is "code name", or just the code when both indices point to the same
				// column. For example, row {"A","B"} with code column 0 and name column 1 gives "A
				// B".
				for(  int i=0; i< strCombo.length; i++)
				{
					String   strTemp=m_pHeyueTyeDwRect[i][m_nStockIndex];
					if( m_nStockNameIndex != m_nStockIndex)
					{
						strTemp = strTemp + " " + m_pHeyueTyeDwRect[i][m_nStockNameIndex];
					}
					strCombo[i] = strTemp;
				}
			}
			
			// Id 117 routes the user's choice to DealDialogAction.
			new MyDialog( m_pCallBack.getActivity(), m_pLayoutBase, 117, "选择可行权持仓",strCombo );
			resetDialog();
			return;
		}
		super.doDealAfterGetData(req);
	}
	
	
	
	public void createReq( boolean bBg )
	{		

		if( pLinearLayout ==null )
			onInit( );
		// Set before branching; onbtnClicked ignores submits while it is true.
		m_bHaveSending=true;
		Req  req=null;


		// Before the data is prepared, an empty code goes to createReqWithoutLink and a filled
		// code sends a 5403 request. After preparation, a 5404 order is sent and marked as not to
		// be retried.
		if ( pageData.m_nPageType ==17618)
		{
			if( m_bDataPrepared==false)
			{
				if( Pub.IsStringEmpty( m_StockCode ) == true )
				{
					createReqWithoutLink();
					return;
				}
				//合约代码
				req=new Req( 5403, Req.TRADE, this, 8);	
				
			}
			else
			{
				req=new Req( 5404, Req.TRADE, this, 8);
				req.IsRetry=false;
			}		
		}
		else if ( pageData.m_nPageType ==17619)
		{
			
			if( m_bDataPrepared==false)
			{
				if( Pub.IsStringEmpty( m_StockCode ) == true )
				{
					createReqWithoutLink();
					return;
				}
				//合约代码
				req=new Req( 5403, Req.TRADE, this, 8);		
			}
			//发起点击委托的委托
			else
			{
				req=new Req( 5404, Req.TRADE, this, 8);
				req.IsRetry=false;
			}		
		}

		// On any other page type req stays null and nothing is sent.
		if( req!=null)
		{
			req.IsBg = bBg;
			req.sendData();
		}
	}
	
	
	
	public   byte[] setData(Req  req) throws Exception 
	{
		// Fields are written into req itself; both branches handled here return null.
		switch ( req.action )
		{
		case 5404:
			return setEntrust( req );
		case 5411:
			return setQueryKeXingQuan(req);
				
		default:
			return super.setData(req);
		}
	}

	public  synchronized void getData( Req  req ) throws Exception	
	{
		// Only the 5411 answer is parsed here; all other actions take the superclass path.
		if( req.action!=5411)
		{
			super.getData(req);
			return;
		}
		
		// The table is parsed before dealAfterGetData so that it is ready when the answer is
		// handled.
		getQueryKeXingQuan( req );
	
		dealAfterGetData( req );
		try
		{
							
			// An initData failure is logged and the screen is still repainted.
			initData();
		}
		catch(Exception e)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));	
		}
		repaint( );	
	
	}

	/*
	 * 委托
	 */
	protected  byte[] setEntrust( Req  req ) throws Exception 
	{
		// Null when no confirmed order is pending or it was already written.
		if ( pEntrustStruct == null  )
			return null;
		
		if ( pEntrustStruct.isEntrustStructEmpty() == false )
		{ 
			try
			{
				req.addFunction();	
				
				req.SetString( "UserCode", pEntrustStruct.getUserCode()); 
				
				req.SetString( "fundaccount", pEntrustStruct.getFundaccount());

				if( Pub.IsStringEmpty( pEntrustStruct.getWTAccount())==false)
				{
					req.SetString( "WTAccount", pEntrustStruct.getWTAccount()); 
				}
				
				req.SetString( "wtaccounttype", pEntrustStruct.getWTAccountType());

				req.SetString( "contactID", pEntrustStruct.getContactID());
				
				req.SetString( "volume", pEntrustStruct.getVolume());

				req.SetString( "Businessactivity", pEntrustStruct.getBusinessactivity());   
				
				req.SetString( "Direction", pEntrustStruct.getDirection());
				
				req.SetString( "KHBranch", pEntrustStruct.getKHBranch());
			}
			catch(Exception e)
			{
		        TztLog.e("error", TztLog.getStackTraceString(e));	
			}
			// Clearing the struct keeps the same order from being written into a later request.
			this.pEntrustStruct=null;  //数据清空
		}
		return null;
	}
	/*
	 * 获取可行权数量
	 */
	protected  byte[] setQueryCanCount( Req  req) throws Exception
	{
		// Builds the available-count query for the current contract, using the same direction,
		// business activity "100" and account fields as the order.
		try
		{
			req.addFunction();	

			req.SetString("Businessactivity","100");
			
			req.SetString("Direction",getDirection());
				
			req.SetString( "Price", m_Price);	
				
			req.SetString( "Account", Rc.curGgqqAccount.account);
				
			req.SetString( "KHBranch", Rc.curGgqqAccount.m_khbranch);
			
			req.SetString( "UserCode", Rc.curGgqqAccount.m_UserCode );	
			
			String waccount=Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(this.m_WTACCOUNTTYPE);
			
			if( Pub.IsStringEmpty( waccount )==false )
			{
				req.SetString("WTAccount" ,waccount    ); 
			}
			
			req.SetString("wtaccounttype",m_WTACCOUNTTYPE);
			
			req.SetString( "contactID",  m_StockCode);	  
				
			req.SetString( "fundaccount",  Rc.curGgqqAccount.m_FundAccount);

		}
		catch(Exception e)
		{
	        TztLog.e("error", TztLog.getStackTraceString(e));	
		}

		return null;

	
	}
	/*
	 * 查询可行权证券
	 */
	protected  byte[] setQueryKeXingQuan( Req  req) throws Exception
	{
		try
		{
			req.addFunction();	

			// Requests the first page of up to 100 rows. No contract code is sent, so every
			// exercisable position is listed.
			req.SetString("StartPos","0");
			
			req.SetString("MaxCount","100");
				
			req.SetString( "Account", Rc.curGgqqAccount.account);
				
			req.SetString( "KHBranch", Rc.curGgqqAccount.m_khbranch);
			
			req.SetString( "UserCode", Rc.curGgqqAccount.m_UserCode );	
			
			String waccount=Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(this.m_WTACCOUNTTYPE);
			
			if( Pub.IsStringEmpty( waccount )==false )
			{
				req.SetString("WTAccount" ,waccount    ); 
			}
			
			req.SetString("wtaccounttype",m_WTACCOUNTTYPE);

			req.SetString( "fundaccount",  Rc.curGgqqAccount.m_FundAccount);

		}
		catch(Exception e)
		{
	        TztLog.e("error", TztLog.getStackTraceString(e));	
		}

		return null;

	
	}


	/*
	 * 获取可行权视图了
	 */
	protected   boolean getQueryKeXingQuan( Req req) throws Exception
	{
		// Column positions come from the answer, with -1 when a name is absent.
		m_nStockIndex = req.Ans.GetInt("ContactID", -1);
		m_nStockNameIndex=req.Ans.GetInt( "contactname",-1);
		//行权合约类型
		m_nHuyueTypeIndex=req.Ans.GetInt( "contacttype",-1);
		m_nHuyueTypeNameIndex=req.Ans.GetInt( "typename",-1);
		//添加可行权
		m_nKYIndex=req.Ans.GetInt( "kyindex",-1);
		
		// The code and type columns are required; the name column is checked later in
		// doDealAfterGetData. The method returns true in every case, and on failure the table
		// stays as it was reset.
		if( m_nStockIndex<0 || m_nHuyueTypeIndex<0 )
		{
			return true;
		}
		
		String szGridStr = req.Ans.GetString("Grid");
		if( szGridStr == null )
		{
			return true;
		}
		// Row separator for the Grid string.
		byte  cDivide = 13;			//分割成行的字符
		int nRowCount = Req.CharCount(szGridStr, cDivide ) ;
		
		String[][] pInfoRect = Req.parseDealInfo(szGridStr, nRowCount );
		
		// Row 0 is the header. A grid of 4 rows gives a 3-row table, and a header-only grid gives
		// null.
		if ( pInfoRect.length > 1 )
		{
			m_pHeyueTyeDwRect = new String [  pInfoRect.length - 1 ][];
			System.arraycopy( pInfoRect, 1, m_pHeyueTyeDwRect, 0, m_pHeyueTyeDwRect.length );	
		}
		else
		{
			m_pHeyueTyeDwRect=null;
		}
		
		return true;
	}
	
	
	protected  boolean getQueryQoute5( Req  req) throws Exception
	{
		//得到数据
		String szGridStr = req.Ans.GetString("Grid");
		if( szGridStr == null )
		{
			return true;
		}
		byte  cDivide = 13;			//分割成行的字符
		int nRowCount = Req.CharCount(szGridStr, cDivide ) ;
		
		String[][] pInfoRect = Req.parseDealInfo(szGridStr, nRowCount );
		
		// Reset before parsing, so an answer without exactly one data row leaves no stale current
		// count or settlement price.
		m_sStockCurCount="";
		m_sYesStockPrice="0.00";

		InitHq();
		
		// Fields are filled only for a header plus exactly one data row.
		if ( pInfoRect.length == 2 )
		{
			
			// Marks the code as confirmed, which GoToTradeInfo requires.
			m_SuccStockCode = this.m_StockCode;
			
			//当前价格（最新价格）
			String   tStr = pInfoRect[1][req.Ans.GetInt( "dqj", 10)];
			
			if( Pub.IsStringEmpty( tStr )==false)
			{
				m_sStockCurPrice = tStr;
				m_NowStockCode=m_StockCode;

			}
			else
			{
				//根据实际行权价格
				m_sStockCurPrice = this.m_Price;
				m_NowStockCode = m_StockCode;
			}
			// An empty price takes the current price.
			if( Pub.IsStringEmpty(m_Price )==true)
			{
				m_Price = m_sStockCurPrice;
			}

			// The account type from the quote row is later used by setTradeEntrustStruct and the
			// query builders.
			m_WTACCOUNTTYPE= pInfoRect[1][req.Ans.GetInt( "wtaccounttypeindex",1) ];
			
			// Packs 25 values joined by '|' for getVol: 0 cjsl, 1–4 first bid and ask with
			// volumes, 5 zrjs, 6 zgj, 7 zdj, 8–15 bids two to five, 16–23 asks two to five, and 24
			// zrjs again.
			m_sVol = pInfoRect[1][req.Ans.GetInt("cjsl",6)]+ "|"+ pInfoRect[1][req.Ans.GetInt("m1",17)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("m1l",18)]+ "|"+ pInfoRect[1][req.Ans.GetInt("s1",19)]+ "|"+ pInfoRect[1][req.Ans.GetInt("s1l",20)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("zrjs",8)]+ "|"+ pInfoRect[1][req.Ans.GetInt("zgj",11)]+ "|"+ pInfoRect[1][req.Ans.GetInt("zdj",12)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("m2",21)]+ "|"+ pInfoRect[1][req.Ans.GetInt("m2l",22)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("m3",25)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("m3l",26)]+ "|"+ pInfoRect[1][req.Ans.GetInt("m4",29)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("m4l",30)]+ "|"+ pInfoRect[1][req.Ans.GetInt("m5",33)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("m5l",34)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("s2",23)]+ "|"+ pInfoRect[1][req.Ans.GetInt("s2l",24)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("s3",27)]+ "|"+ pInfoRect[1][req.Ans.GetInt("s3l",28)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("s4",31)]+ "|"+ pInfoRect[1][req.Ans.GetInt("s4l",32)]
					+ "|"+ pInfoRect[1][req.Ans.GetInt("s5",35)]+ "|"+ pInfoRect[1][req.Ans.GetInt("s5l",36)] +
					"|"+ pInfoRect[1][req.Ans.GetInt("zrjs",8)]+"||";

					
					String arrStr[] = Pub.StringToArray( m_sVol, '|');
					m_sStockCurCount = getVol( arrStr, 0);			//现量
					m_sYesStockPrice = getVol( arrStr, 5);			//昨收
					// Seven rows: latest price, the limit and settlement prices, then five bid/ask
					// levels.
					PriceVol = new String[][]{
							{"最新",m_sStockCurPrice, "涨幅",getVol( arrStr, 25),"现量", getVol( arrStr, 24)  },
							{"涨停", getVol( arrStr, 6), "跌停", getVol( arrStr, 7), "结算", getVol( arrStr, 5)},
							{"买一", getVol( arrStr, 1), getVol( arrStr, 2), "卖一", getVol( arrStr, 3), getVol( arrStr, 4)},
							{"买二", getVol( arrStr, 8), getVol( arrStr, 9), "卖二", getVol( arrStr, 16), getVol( arrStr, 17)},
							{"买三", getVol( arrStr, 10), getVol( arrStr, 11), "卖三", getVol( arrStr, 18), getVol( arrStr, 19)},
							{"买四", getVol( arrStr, 12), getVol( arrStr, 13), "卖四", getVol( arrStr, 20), getVol( arrStr, 21)},
							{"买五", getVol( arrStr, 14), getVol( arrStr, 15), "卖五", getVol( arrStr, 22), getVol( arrStr, 23)}
					};
					
					try
					{
						// Each price is colored by getColor against this integer value taken from
						// m_sYesStockPrice.
						int   yPrice=Pub.parseInt( getValue(m_sYesStockPrice));   //昨收价
						
						PriceVolColor = new int[][]{
								{ Pub.fontColor, getColor( m_sStockCurPrice,yPrice ), Pub.fontColor, getColor( m_sStockCurPrice, yPrice ), Pub.fontColor,Pub.fontColor },
								{ Pub.fontColor, getColor( getVol( arrStr, 6),yPrice ), Pub.fontColor, getColor( getVol( arrStr, 7), yPrice), Pub.fontColor ,Pub.fontColor},
								{ Pub.fontColor, getColor( getVol( arrStr, 1),yPrice), Pub.fontColor,Pub.fontColor, getColor( getVol( arrStr, 3), yPrice), Pub.fontColor },
								{Pub.fontColor, getColor( getVol( arrStr, 8),yPrice), Pub.fontColor,Pub.fontColor, getColor( getVol( arrStr, 16), yPrice), Pub.fontColor },
								{Pub.fontColor, getColor( getVol( arrStr, 10),yPrice), Pub.fontColor,Pub.fontColor, getColor( getVol( arrStr, 18), yPrice), Pub.fontColor },
								{Pub.fontColor, getColor( getVol( arrStr, 12),yPrice), Pub.fontColor,Pub.fontColor, getColor( getVol( arrStr, 20), yPrice), Pub.fontColor },
								{ Pub.fontColor, getColor( getVol( arrStr, 14),yPrice), Pub.fontColor, Pub.fontColor, getColor( getVol( arrStr, 22), yPrice), Pub.fontColor	}
						};	
					}
					catch( Exception e )
					{
						// If parsing fails, every cell falls back to the default font color.
						for(int i=0; i<PriceVol.length; i++)
						{
							for( int j=0; j<PriceVol[i].length; j++)
							{
								PriceVolColor[i][j] = Pub.fontColor;
							}
						}
					}
					
					//部分券商现量为空时不显示
					if ((Rc.cfg.QuanShangID ==1600 || Rc.cfg.QuanShangID ==1602)&&
							(getVol( arrStr, 24).equals( "")|| getVol( arrStr, 24).equals("--") ) )
					{
						PriceVol[0][ 4 ] = "" ;
						PriceVol[0][ 5 ] = "" ;
					}
		}

		return true;
	}
	
	@Override
	public void ClearCodeInfo( ) 
	{
		// After the superclass clears its fields, the type label and the spinner are emptied too,
		// and the code field hint asks the user to pick a contract.
		super.ClearCodeInfo( );
		
		if( m_heyueTypeTextView != null )
		{
			m_heyueTypeTextView.setText("");
		}	
		if( m_pStockCodeSpinner != null )
		{
			m_pStockCodeSpinner.setText("");
		}
		if( m_stockcodeEditText!=null)
		{
			m_stockcodeEditText.setHint( "选择合约代码" );
		}
		
	}
	
	
	
	@Override
	public void doDealAfterGetDataNoRefresh(Req req)
	{
		// Background refreshes never touch the widgets.
		if( req.IsBg )
			return;
		setCurAccount( m_nSelectIndex1 );
		if( ! m_sVol.equals(""))
		{
			m_CanSearch = false;      
		}
		
		setStockEditText( "doDealAfterGetData" );
		// The price field is rewritten when m_Price has a value or the field is empty.
		if( m_priceEditText != null && ( Pub.IsStringEmpty(m_Price)==false || 
				Pub.IsStringEmpty(m_priceEditText.getText().toString() ) ==true ) )
		{
			
			setPriceEditText(m_Price, "doDealAfterGetData1");
			
		}
		
		// Fills the count field only when it is empty, so the user's own input is kept.
		if( m_countEditText.getText().toString( ).equals("")&& m_Volume!=null
				&& !m_Volume.equals( ""))
		{
			m_countEditText.setText( m_Volume);
		}
		
		if ( m_BuyOrSellCountValueView != null )
		{
			m_BuyOrSellCountValueView.setText(  formatDanWei(n_sMaxCount, 2) );
		
		}
		
		if ( m_CanUseMoneyValueView != null )
		{
			if( Pub.IsStringEmpty(this.m_sSumMoney) )
				m_CanUseMoneyValueView.setText( "" );
			else 
				m_CanUseMoneyValueView.setText(  formatDanWei(m_sSumMoney, 2 ) );

		}
		
		if( m_txtPriceAdd!=null)
		{
			m_txtPriceAdd.setText( ""+m_nPriceAdd);
		}
		
		if( m_txtPriceSub!=null)
		{
			m_txtPriceSub.setText( ""+ m_nPriceAdd);
		}
	}
	
	/**
	 * Exercise has no price, so the price input and the market-price order layout are not built.
	 */
	@Override
	public void AddPriceView() { }
	public void AddShiJiaWeiTuoLayout() { }
	
}
