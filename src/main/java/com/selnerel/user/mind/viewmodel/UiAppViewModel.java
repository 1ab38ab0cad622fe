/*
 * An AndroidX ViewModel that keeps UI state for the app as public mutable fields: initialization
 * flags, timing values, node, page and book references, the current stage, screen sizes and three
 * pager adapters. Callers read and write the fields directly; only two flags also have setters.
 */
package com.selnerel.user.mind.viewmodel;

import androidx.lifecycle.ViewModel;

import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_ar;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_as;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_ms;

public class UiAppViewModel extends ViewModel {

    public boolean bLoadingInitialized   = false;
    public boolean bAppUiInitialized     = false;
    public boolean bButtonInitialized     = false;
    public boolean bMainUiInitialized     = false;

    public float     senseTime = 1000;
    public float     elapsedTime = 0;
    public float     elapsedTimeLoading_sec = 0;

    public float  senseTimeAfterRecall = 1000;
    public int n_playMethod = 0;
    public int n_eventPageChanged = 0;

    /**
     * These references start null and are only set by callers, so readers must handle null.
     */
    public TN    mNodeLine    = null;
    public LinkAddress mNodePageAddress     = null;
    public PageAddress   mNodePage     = null;
    public BookAddress   mNodeBook     = null;

    public NodeCollection mCurrentStage = null;

    /**
     * Pixel sizes keep these defaults until a caller overwrites them; nothing here recomputes
     * them.
     */
    public float menuLineHeight = 100;
    public float SCREEN_HEIGHT_PX = 500;
    public float SCREEN_STAGE_PX = 500;

    public pager_adapter_ms pagerAdapter_ms = null;
    public pager_adapter_as pagerAdapter_as = null;
    public pager_adapter_ar pagerAdapter_ar = null;

    public boolean bWorldCreated = false;


    public UiAppViewModel() {
        super();

    }

    /**
     * This only delegates to super, so none of the held references is released here.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Same effect as assigning the public field bWorldCreated directly.
     */
    public void setWorldCreated(boolean setFlg){
        bWorldCreated = setFlg;
        return;
    }


    public void setLoadingInitialized(boolean setFlg)
    {
        bLoadingInitialized = setFlg;
    }

}
