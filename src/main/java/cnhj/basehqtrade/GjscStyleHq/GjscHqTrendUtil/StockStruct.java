/*
 * Holds a stock's code, name, type and communication mode, normalises them when constructed, and
 * finds or removes matching entries in lists by code and type.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil;

import com.zalravel.android.simple.base.Pub;

import java.util.LinkedList;
import java.util.Vector;

/**
 * 通用股票数据类
 */

public class StockStruct
{
	public String m_StockCode = "";
	public String m_StockName = "";
	public String m_StockPYJC = "";// 拼音简称
	public int m_StockType = 0;
	public int m_nStockCommMode = 0;// 通讯模式，默认是0

	public StockStruct()
	{

	}

	/**
	 * A null type returns before the code is stored, so the object keeps an empty code and type 0.
	 * Otherwise the code is trimmed and upper-cased, so " ab12 " becomes "AB12".
	 */
	public StockStruct(String StockCode, String StockType)
	{
		if (StockCode == null)
		{
			StockCode = "";
		}

		if (StockType == null)
		{
			return;
		}

		m_StockCode = StockCode.trim().toUpperCase();

		m_StockType = Pub.parseInt(StockType);

		// Types below 4096 are collapsed to 0. In remove and exist, a type of 0 or less matches
		// any type.
		if (m_StockType < 4096)
		{
			m_StockType = 0;
		}
	}

	public StockStruct(String StockCode, int nStockType)
	{
		if (StockCode == null)
		{
			StockCode = "";
		}

		m_StockCode = StockCode.trim().toUpperCase();

		m_StockType = nStockType;

		if (m_StockType < 4096)
		{
			m_StockType = 0;
		}
	}

	// name,code,type
	public StockStruct(String StockName, String StockCode, int nStockType)
	{
		this(StockCode, nStockType);

		if (StockName == null)
		{
			StockName = "";
		}

		m_StockName = Pub.substringNumdot(StockName);
	}

	public StockStruct(String StockName, String StockCode, String StockType)
	{
		this(StockCode, StockType);

		if (StockName == null)
		{
			StockName = "";
		}

		m_StockName = Pub.substringNumdot(StockName);

	}

	public StockStruct(String StockName, String StockCode, String StockType, String nStockCommMode)
	{
		this(StockName, StockCode, StockType);

		// The communication mode goes through the same Pub.parseInt call as the string type.
		m_nStockCommMode = Pub.parseInt(nStockCommMode);
	}

	/**
	 * 从数据集合中移除
	 * 
	 * @param list
	 */
	public void remove(Vector<StockStruct> list)
	{
		// A null or empty list returns with nothing removed.
		if (list == null || list.size() <= 0)
		{
			return;
		}

		int nCount = list.size();

		for (int i = 0; i < nCount; i++)
		{
			StockStruct std = list.elementAt(i);

			if (std == null)
			{
				continue;
			}

			// An entry matches when the codes are equal and either the types are equal or one
			// side's type is 0 or less. For example, code AB12 with type 0 matches an entry AB12
			// of type 4353.
			if (std.m_StockCode.equals(m_StockCode))
			{
				if (std.m_StockType == m_StockType || m_StockType <= 0 || std.m_StockType <= 0)
				{
					// Only the first match is removed. The break right after it means indices
					// shifted by the removal are never read.
					list.remove(i);

					break;
				}
			}
		}
	}

	/**
	 * 是否已经存在
	 * 
	 * @param list
	 *            包含该股票的数据集合
	 * @return 存在返回 true，否则: false
	 */
	public boolean exist(Vector<StockStruct> list)
	{
		if (list == null || list.size() <= 0)
		{
			return false;
		}

		int nCount = list.size();

		for (int i = 0; i < nCount; i++)
		{
			StockStruct std = list.elementAt(i);

			if (std == null)
			{
				continue;
			}

			// Uses the same match rule as remove, and null entries are skipped.
			if (std.m_StockCode.equals(m_StockCode))
			{
				if (std.m_StockType == m_StockType || m_StockType <= 0 || std.m_StockType <= 0)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 是否已经存在
	 *
	 * @param list
	 *            包含该股票的数据集合
	 * @return 存在返回所在位置，否则: -1
	 */
	public int exist(LinkedList<StockStruct> list)
	{
		// Returns the index of the first match, or -1 for a null list, an empty list or no match.
		if (list == null || list.size() <= 0)
		{
			return -1;
		}

		int nCount = list.size();

		for (int i = 0; i < nCount; i++)
		{
			StockStruct std = list.get(i);

			if (std == null)
			{
				continue;
			}

			if (std.m_StockCode.equals(m_StockCode))
			{
				if (std.m_StockType == m_StockType || m_StockType <= 0 || std.m_StockType <= 0)
				{
					return i;
				}
			}
		}

		return -1;
	}
}
