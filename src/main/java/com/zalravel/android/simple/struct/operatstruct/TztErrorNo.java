package com.zalravel.android.simple.struct.operatstruct;

/**
 * Server error numbers of the answers (ErrorNo, negative for errors; Req.checkErrorNo). The
 * number in a method's name is the error; the codes no caller names are the constants below.
 */
public class TztErrorNo
{
	/** The trade session is over (token expired): back to the trade login. */
	public static final int ERRORNO_EXITTRADE = -204001;
	/** Wrong phone password / check key; auto login stops. */
	public static final int ERRORNO_PWDCHECKFAILED = -203001;
	/** Dynamic token (令牌) check failed. */
	public static final int ERRORNO_LINGPAICHECKFAILED = -203011;

	public static boolean IsExitTradeErrorNo(int nErrorNo)
	{
		return nErrorNo == ERRORNO_EXITTRADE;
	}

	public static boolean isPwdCheckFailedErrorNo(int nErrorNo)
	{
		return nErrorNo == ERRORNO_PWDCHECKFAILED;
	}

	public static boolean isGtjaLingPaiCheckFailedErrorNo(int nErrorNo)
	{
		return nErrorNo == ERRORNO_LINGPAICHECKFAILED;
	}

	/** No rights to the information (needs the phone login). */
	public static boolean isInfoWithoutRightErrorNo80(int nErrorNo)
	{
		return nErrorNo == -80;
	}

	public static boolean isJYBuyOrSellNewStockErrorNo77(int nErrorNo)
	{
		return nErrorNo == -77;
	}

	public static boolean isHqUniqueLoginErrorNo202008(int nErrorNo)
	{
		return nErrorNo == -202008;
	}

	public static boolean isForceUpVersionErrorNo203009(int nErrorNo)
	{
		return nErrorNo == -203009;
	}

	public static boolean isHqLoginReqActiveSMSFailedErrorNo203017(int nErrorNo)
	{
		return nErrorNo == -203017;
	}

	/** The SMS activation failed: the login goes on without the phone check (as in HQLoginLayout). */
	public static boolean isSkipPhoneNumCheck(int nErrorNo)
	{
		return isHqLoginReqActiveSMSFailedErrorNo203017(nErrorNo);
	}

	public static boolean isNoFoundStockErrorNo206008(int nErrorNo)
	{
		return nErrorNo == -206008;
	}

	/** Several stocks match the code; the answer lists them to choose from. */
	public static boolean isTradeMultiStockErrorNo206010(int nErrorNo)
	{
		return nErrorNo == -206010;
	}

	public static boolean isFinanceDataEmptyErrorNo206016(int nErrorNo)
	{
		return nErrorNo == -206016;
	}
}
