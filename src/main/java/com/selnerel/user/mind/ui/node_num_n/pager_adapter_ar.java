/*
 * Serves a pager with exactly one page, always a page_ar built for page 1 of the held book
 * address. setNodeBook stores the book and takes its children as the title source, and
 * getPageTitle names the single page from the first child. Returning POSITION_NONE makes the pager
 * recreate the page on each notifyDataSetChanged.
 */
package com.selnerel.user.mind.ui.node_num_n;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.util.Some;
import com.selnerel.user.mind.util.C;

import java.util.Locale;

public class pager_adapter_ar extends FragmentStatePagerAdapter {

    private final int num_page = 1;
    BookAddress mNodeBook = null;
    NodeCollection pages = null;

    /**
     * False when no book is held; otherwise the two address lists are compared with equals.
     */
    public boolean isSame(BookAddress al){
        if(null==mNodeBook)
            return false;
        if(mNodeBook.getAddress().equals(al.getAddress()))
            return true;
        return false;
    }

    public BookAddress getNodeBook() {
        return mNodeBook;
    }
    public void setNodeBook(BookAddress _mNodeBook) {
        // A null book is stored but leaves the previous pages in place.
        this.mNodeBook = _mNodeBook;
        if(null==mNodeBook)
            return;
        this.pages = mNodeBook.getChildrenCollection();
    }

    public pager_adapter_ar(FragmentManager fm) {
        super(fm);
        pages = null;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is ignored because getCount is always 1.
        return page_ar.newInstance(1, mNodeBook);
    }

    public void setData(NodeCollection _new_pages){
        pages = _new_pages;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";
        // Empty title when there are no pages, no children, or a null first child.
        if(null==pages) return "";
        if(0 >= pages.size()) return "";
        TN t = pages.get(0);
        if(null==t) return "";
        // type 106: first data is a language code, shown as its locale name
        if(C.TYPE_NODE_LOCALE_DISPLAY_NAME == t.getData(0).getType()){
            String sIsoCode = t.getFirstData();
            // The name is given in the device's default locale; an unresolved code leaves the
            // title empty.
            Locale locale = Some.getLocaleFromLanguageString(sIsoCode);
            if (null != locale) title = locale.getDisplayName();
        } else {
            title = t.getFirstData();
        }

        return title;
    }

    @Override
    public int getCount() {
        return num_page;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
