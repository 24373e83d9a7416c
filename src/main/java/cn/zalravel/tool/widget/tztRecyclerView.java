package cn.zalravel.tool.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The stock lists of the search and local-stock pages: a RecyclerView laid out as a vertical list. */
public class tztRecyclerView extends RecyclerView {
	public tztRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context));
	}
}
