/*
 * Supplies a ViewPager with one page_ms fragment per child of the current BookAddress, and takes
 * page titles from that book's children collection. setNodeBook or setPageCollection sets both the
 * page count that getCount reports and the collection that getPageTitle reads. getItem builds each
 * fragment from a 1-based page number and the current book. Because getItemPosition returns
 * POSITION_NONE, calling notifyDataSetChanged after a new book is set rebuilds every page.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.util.Some;
import com.selnerel.user.mind.util.C;

import java.util.Locale;

public class pager_adapter_ms extends FragmentStatePagerAdapter {
	ViewPager viewPager = null;
	BookAddress mNodeBook=null;
	/**
	 * The count starts at one, so the pager shows a single page before any book is set.
	 */
	private int num_page=1;
	NodeCollection pages = null;

	public pager_adapter_ms(FragmentManager fm) {
		super(fm);
	}

	public void setViewPager (ViewPager vp)
	{
		viewPager = vp;
	}

	@Override
	public Fragment getItem(int position) {
		// A zero count gives no fragment at all.
		if (num_page <= 0) {
			return null;
		}
		// ViewPager positions start at 0 and page_ms numbers start at 1, so position 0 becomes
		// page 1.
		return page_ms.newInstance(position + 1, mNodeBook);
	}

	@Override
	public int getCount() {
		return num_page;
	}


	public boolean isSame(BookAddress newBook)
	{
		// When no book is set, nothing counts as the same. Otherwise newBook must be non-null,
		// because its address is read.
		if(mNodeBook==null)
		{
			return  false;
		}
		return (mNodeBook.getAddress().equals(newBook.getAddress()));
	}


	public BookAddress getNodeBook()
	{
		return  mNodeBook;
	}

	public void setNodeBook (BookAddress aNode)
	{
		mNodeBook=aNode;
		// A null book keeps the old count and collection, so the pager still reports the previous
		// number of pages.
		if(aNode!=null)
		{
			num_page = aNode.getChildSize();
			pages =  mNodeBook.getChildrenCollection();
		}
	}

	/**
	 * This replaces the count and titles but leaves mNodeBook as it is, so new fragments still get
	 * the current book.
	 */
	protected void setPageCollection(NodeCollection pageCollection) {
		num_page = pageCollection.size();
		pages = pageCollection;
	}


	@Override
	public CharSequence getPageTitle(int position) {


		if (pages == null) {
			return "";
		}

		if (pages.size() <= 0) {
			return "";
		}
		// The position must be below pages.size(); the count from setNodeBook is taken from
		// getChildSize, not from this collection.
		TN page_node = pages.get(position);

		if (page_node == null) {
			return "";
		}


		String result = page_node.getFirstData();
		// language entries are titled with the locale's display name
		if (page_node.getData(0).getType() == C.TYPE_NODE_LOCALE_DISPLAY_NAME) {
			// If the stored string gives no locale, the title becomes empty.
			Locale a_language = Some.getLocaleFromLanguageString(result);
			result = a_language != null ? a_language.getDisplayName() : "";
		}
		return result;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}


	public void clean() {
		disconnect_world();
	}

	public void begin() {
		connect_world();
	}

	private void connect_world() {
	}

	private void disconnect_world() {
	}

	@Override
	public int getItemPosition(Object object) {
		// force pages to be recreated on notifyDataSetChanged
		return  POSITION_NONE;
	}
}
