/*
 * Serves a pager with one page_as per child of the book, or a single page when the shape is 2.
 * setNodeBook fixes the page count and the title source, so setShape must come before it for a new
 * shape to count. setNode replaces the book without updating the count or the titles.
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

public class pager_adapter_as extends FragmentStatePagerAdapter {

    private int num_page = 1;
    private int n_shape = 1;
    BookAddress mNodeBook = null;
    NodeCollection pages = null;

    public boolean isSame(BookAddress al){
        if(null==mNodeBook)
            return false;
        if(mNodeBook.getAddress().equals(al.getAddress()))
            return true;
        return false;
    }

    public void setShape(int r){
        n_shape = r;
    }
    public int getShape(){
        return n_shape;
    }
    public BookAddress getNodeBook() {
        return mNodeBook;
    }

    public void setNodeBook(BookAddress _mNodeBook) {
        this.mNodeBook = _mNodeBook;
        if(null==mNodeBook)
            return;
        // shape 2 shows the whole book on a single page
        if(2 == n_shape) this.num_page = 1;
        else             this.num_page = mNodeBook.getChildSize();
        this.pages = mNodeBook.getChildrenCollection();
    }

    public pager_adapter_as(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null while the count is zero or negative.
        if(num_page <= 0) return null;
        int n = 0;
        // Pages are numbered from 1, so position 2 builds page 3; shape 2 always builds page 1.
        if(2 == n_shape)    n = 1;
        else                n = position+1;

        return page_as.newInstance(n, mNodeBook);
    }

    @Override
    public int getCount() {
        return num_page;
    }

    public void setNode(BookAddress _NodeBook) {
        this.mNodeBook = _NodeBook;
    }

    protected void setData(NodeCollection _new_pages){
        pages = _new_pages;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        if(null==pages) return "";
        if(0 >= pages.size()) return "";
        // Title comes from the child at the pager position, so with shape 2 the single page shows
        // the first child's title.
        TN t = pages.get(position);
        if(null==t) return "";
        // type 106: first data is a language code, shown as its locale name
        if(C.TYPE_NODE_LOCALE_DISPLAY_NAME == t.getData(0).getType()){
            String sIsoCode = t.getFirstData();
            Locale locale = Some.getLocaleFromLanguageString(sIsoCode);
            // The display name uses the device's default locale; an unresolved code leaves the
            // title empty.
            if(null!=locale) title = locale.getDisplayName();
        }
        else {
            title = t.getFirstData();
        }
        return title;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager recreate every page on notifyDataSetChanged, picking up a new count or
        // book.
        return POSITION_NONE;
    }
}
