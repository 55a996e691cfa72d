package com.example.android.HungedGame;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// Listener for the billing connection, purchase updates and product details
final class BillingListener
implements com.android.billingclient.api.f_2, com.android.billingclient.api.r_2, com.android.billingclient.api.b_2, com.android.billingclient.api.t_2
{
    final BillingManager manager;

    public BillingListener(BillingManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void a(com.android.billingclient.api.k_2 billingResult)
    {
        Log.d("BillingManager", "Setup finished. Response code: " + billingResult.b());
        // Only a code of 0 leads to the product query; any other code is just logged.
        if (billingResult.b() == 0)
        {
            // The BillingClient is ready. Query product details here.
            BillingManager.querySkuDetails(manager);
        }
    }

    /**
     * No reconnect is attempted here.
     */
    @Override
    public void d()
    {
        // Nothing to do when the service disconnects
    }

    @Override
    public void b(com.android.billingclient.api.k_2 billingResult, List list)
    {
        manager.handlePurchases(billingResult, list);
    }

    @Override
    public void c(com.android.billingclient.api.k_2 billingResult, ArrayList productDetailsList)
    {
        int responseCode = billingResult.b();

        if (responseCode == 0)
        {
            // Unchecked cast that assumes every element is a q_2.
            for (com.android.billingclient.api.q_2 productDetails : (ArrayList<com.android.billingclient.api.q_2>) productDetailsList)
            {
                // Only this product id is kept. productDetails is set before queryPurchases runs,
                // so purchases are always checked with the details already stored.
                if (productDetails.b().equals("inglesdivino.com_eiv_no_ads"))
                {
                    manager.productDetails = productDetails;
                    manager.queryPurchases();
                }
            }
        }
    }
}
