package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.Iterator;
import java.util.List;

/**
 * Value type for RTXSubscription Status. 
 */
public final class RTXSubscriptionStatus
{
    /**
     * The subscriptions. 
     */
    private List<RTXSubscription> mSubscriptions;
    
    /**
     * Create a new instance of RTXSubscriptionStatus. 
     * 
     * @param subscriptions The subscriptions. 
     */
    public RTXSubscriptionStatus(final List<RTXSubscription> subscriptions)
    {
        if (subscriptions == null)
        {
            throw new IllegalArgumentException();
        }
        
        // The list is stored as given, not copied, and an empty list is accepted.
        mSubscriptions = subscriptions;
    }
    
    /**
     * The subscriptions. 
     * 
     * @return The subscriptions. 
     */
    public List<RTXSubscription> subscriptions()
    {
        return mSubscriptions;
    }

    /**
     * Iterator to iterate over subscriptions. 
     * 
     * @return An iterator to iterate over subscriptions. 
     */
    public Iterator<RTXSubscription> iterator()
    {
        // Walks the stored list itself, so it sees any changes the caller makes to that list.
        return mSubscriptions.iterator();
    }
}
