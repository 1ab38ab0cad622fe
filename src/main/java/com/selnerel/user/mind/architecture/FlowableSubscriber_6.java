/*
 * Abstract FlowableSubscriber that carries a source object and four more typed values. The
 * constructor sets them, and they stay public fields for subclass callbacks to read.
 */
package com.selnerel.user.mind.architecture;

import io.reactivex.FlowableSubscriber;

public abstract class FlowableSubscriber_6<T, TSource, TThis, TParent, TGrandParent, TDepth> implements FlowableSubscriber<T>
{
    public TSource source = null;

    public TThis nMaxThis = null;
    public TParent nMaxParent = null;
    public TGrandParent nMaxGrandParent = null;
    public TDepth nTotalDepth = null;

    public FlowableSubscriber_6(TSource src, TThis aValueThis, TParent aValueParent, TGrandParent aValueGrandParent, TDepth aDepth)
    {
        source = src;
        nMaxThis = aValueThis;
        nMaxParent = aValueParent;
        nMaxGrandParent = aValueGrandParent;
        nTotalDepth = aDepth;
    }
}
