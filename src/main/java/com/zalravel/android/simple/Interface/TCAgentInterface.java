/*
 * Event and page hooks; each one takes two ids and returns a boolean.
 */
package com.zalravel.android.simple.Interface;

import cn.zalravel.tool.Req;

public interface  TCAgentInterface
{

	public boolean ActionWithTCAgentEvent(int nActionId, int nActionId1, Req req);

	public boolean ActionWithTCAgentPage(int oldPageId,int newPageId,boolean IsStartApp);

}
