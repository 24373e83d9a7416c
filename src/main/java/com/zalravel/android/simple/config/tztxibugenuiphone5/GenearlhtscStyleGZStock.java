/*
 * Adds no behaviour of its own: the constructor passes the activity, root callback, page number
 * and body rect unchanged to htscStyleGZStock.
 */
package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.app.Activity;

import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.hkstocktong.htscStyleGZStock;

import com.zalravel.android.simple.struct.CRect;

/**
 * This configuration's stock-index futures quote list (page 12020): the common htscStyleGZStock.
 */
public class GenearlhtscStyleGZStock extends htscStyleGZStock {
	public GenearlhtscStyleGZStock(Activity context, tztRelativeLayout.RootContainerCallBack callBack, int nPageNo, CRect pRect) {
		super(context, callBack, nPageNo, pRect);
	}
}
