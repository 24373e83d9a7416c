/*
 * A pager adapter that shows a caller-supplied list of views, one per page, and lets the caller
 * add or remove pages while running. It keeps the caller's list by reference, so outside changes
 * to that list change the pages too. After each change it makes the pager rebuild every page.
 */
package cnhj.basehqtrade.hkstocktong;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public class ViewPageAdapter extends PagerAdapter
{
    private LinkedList<View> mViewList;
    public ViewPageAdapter(LinkedList<View> lists)
    {
    	mViewList = lists;
    }
    
    @Override
    public int getCount()
    {
    	return mViewList.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
    	// The identity check works because instantiateItem returns the page view itself as the
    	// page key.
    	return view == object;
    }
    
    public void addCount(View view)
    {
        mViewList.add(view);
        notifyDataSetChanged();
    }
    
    public void removeCount(View view)
    {
        mViewList.remove(view);
        notifyDataSetChanged();
    }
    
    public void removeCount(int index)
    {
        // This removes by position, while removeCount(View) removes the first equal view.
        mViewList.remove(index);
        notifyDataSetChanged();
    }
    
    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object)
    {
    	try
        {
        	((ViewPager)viewGroup).removeView((View)object);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
    	// Any failure, such as a position past the end of the list, is printed and null is
    	// returned as the key.
    	try
        {
    		 // 如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
        	View view = mViewList.get(position);
        	ViewGroup parent = (ViewGroup)view.getParent();
        	if (parent != null)
        		parent.removeView(view);
        	 
        	((ViewPager)container).addView(mViewList.get(position));
            return mViewList.get(position);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	return null;
        }
    }

    
    @Override
    public int getItemPosition(Object object)
    {
    	// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
    	// added and removed views show at once.
    	return PagerAdapter.POSITION_NONE;
    }
    
    @Override
    public Parcelable saveState()
    {
        // No page state is saved or restored.
        return null;
    }
}
