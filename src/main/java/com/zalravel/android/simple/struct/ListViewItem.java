/*
 * Plain data holder for one row of a list menu. A row carries up to seven text cells with colours,
 * widths and font sizes, image resource ids, and a list of child rows so items can form an
 * expandable tree.
 */
package com.zalravel.android.simple.struct;

import java.util.LinkedList;

//列表菜单 item 结构体
public class ListViewItem
{
	public String text1;
	public String text2;
	/**
	 * text1bgcolor and text1image start at -1, while the other int fields start at Java's default
	 * 0.
	 */
	public int text1bgcolor = -1;
	public int imagersid;
	public int arrowrsid;
	public int color1;
	public int color2;
	public int color3;
	public int color4;
	public int color5;
	public int nWidth1;
	public int nWidth2;
	public int nWidth3;
	public int nWidth4;
	public int nWidth5;
	public int sFontSize;
	public int sFontSize2;	
	public String text3;
	public String text4;
	public String text5;
	public String text6;
	public String text7;
	public boolean bShow;
	public String nDispType;
	public String nActionType;	
	
	public int text1image = -1;
	
	public int nTag;		//当0时为扩展节点，可查询相应的子节点内容数据
	public boolean bIsHaveChild;
	public boolean bIsShowChild;		//子节点是否显示
	
	public String sChildKey;
	/**
	 * Stays null until assigned, so code walking the children must check it first.
	 */
	public LinkedList<ListViewItem> pChildListItem;
	public String[][] m_pDwTable;
	public String[] m_pDwRect;
	
	public int nChildSelPosition = -1; //子节点选择项
	
	public int nHeight;
	public int nPaddingLeft;
}
