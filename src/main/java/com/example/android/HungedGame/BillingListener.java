package com.example.android.HungedGame;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

// Listener for the billing connection, purchase updates and product details
final class BillingListener
implements BillingClientStateListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener, PurchasesResponseListener
{
    final BillingManager manager;

    public BillingListener(BillingManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult)
    {
        Log.d("BillingManager", "Setup finished. Response code: " + billingResult.getResponseCode());
        // Only a code of 0 leads to the product query; any other code is just logged.
        if (billingResult.getResponseCode() == 0)
        {
            // The BillingClient is ready. Query product details here.
            BillingManager.querySkuDetails(manager);
        }
    }

    /**
     * The acknowledgement result takes the same path as the set-up result.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult)
    {
        onBillingSetupFinished(billingResult);
    }

    /**
     * No reconnect is attempted here.
     */
    @Override
    public void onBillingServiceDisconnected()
    {
        // Nothing to do when the service disconnects
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list)
    {
        manager.handlePurchases(billingResult, list);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList)
    {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == 0)
        {
            // Unchecked cast that assumes every element is a ProductDetails.
            for (ProductDetails productDetails : (ArrayList<ProductDetails>) productDetailsList)
            {
                // Only this product id is kept. productDetails is set before queryPurchases runs,
                // so purchases are always checked with the details already stored.
                if (productDetails.getProductId().equals("inglesdivino.com_eiv_no_ads"))
                {
                    manager.productDetails = productDetails;
                    manager.queryPurchases();
                }
            }
        }
    }
}
