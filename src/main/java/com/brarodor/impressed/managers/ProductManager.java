/*
 * Fetches region and product catalogs as XML through queued network requests, parses them, and
 * reads stored products and regional data back out of Realm. Both updateProducts variants first
 * check Realm for stored regions; if there are none, they fetch regions, and the completion calls
 * the same method again, so products are requested only once regions are found. The product
 * request uses the region id held by SessionManager. The overload taking an Activity also reads
 * and sets the shared ProductStateManager state, and on most outcomes moves on to the given
 * Intent. All queries go through the single Realm instance opened in the constructor.
 */
package com.brarodor.impressed.managers;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brarodor.impressed.events.RefreshOrderEvent;
import com.brarodor.impressed.models.enums.ProductType;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductFamilyMarketing;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;
import com.brarodor.impressed.models.realm.products.Region;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.ProductsRequest;
import com.brarodor.impressed.network.requests.RegionsRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;
import com.brarodor.impressed.parsers.ProductsParser;
import com.brarodor.impressed.parsers.RegionParser;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.xmlpull.v1.XmlPullParserException;

public class ProductManager {

    private static ProductManager mInstance;

    private Context mContext;
    private Realm realm;
    private EventBus bus = EventBus.getDefault();
    private NetworkManager networkManager;
    private SessionManager session;
    private FragmentManager fragmentManager;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Opens the default Realm once and keeps it for this object's lifetime; every query and
     * transaction in this class runs on it.
     */
    public ProductManager(Context context){
        mContext = context;
        realm = Realm.getDefaultInstance();
        this.networkManager = new NetworkManager(context);
        this.session = new SessionManager(context);
    }

    public ProductFamilyMarketing getFamilyMarketing(String productType) {

        realm.beginTransaction();
        ProductFamilyMarketing productFamilyMarketing = new ProductFamilyMarketing();
        realm.commitTransaction();

        return productFamilyMarketing;
    }

    /**
     * Refreshes products with no screen change; it takes no account of ProductStateManager state.
     */
    public void updateProducts(){


        RealmResults<Region> regions = realm.where(Region.class).findAll();
        // An empty region table means the product request cannot be built yet, so regions are
        // fetched first.
        if(regions.isEmpty()){

            Log.v(TAG, "Hello");

            RegionsRequest regionsRequest = new RegionsRequest();

            regionsRequest.setCompletion(new SpokeRequest.Completion() {
                @Override
                public void onCompletion(SpokeRequest caller, Object error) {

                    if(error != null){

                        Log.v(TAG, "Error: " + error);
                        Toast.makeText(mContext, "No internet access", Toast.LENGTH_SHORT).show();


                    }else{

                        // The completion is registered on a request of SpokeURLRequest type, so
                        // the caller is cast back to read the raw response text.
                        String res = ((SpokeURLRequest)caller).getResponse();
                        RegionParser regionParser = new RegionParser(mContext);

                        // The parsers read from a stream, so the response string is re-encoded as
                        // UTF-8 bytes.
                        InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));

                        //Parse the xml response

                        try {

                            RealmList<Region> regionList = regionParser.parse(stream);

                            Log.v(TAG, "Regions: " + regionList.toString());


                            // Re-entering reruns the Region query; if the parse left regions in
                            // Realm, the else branch now sends the product request.
                            updateProducts();

                        } catch (XmlPullParserException e) {

                            e.printStackTrace();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            });

            networkManager.queueRequest(regionsRequest);

        }else{

            // If no region has been chosen, getRegionId returns SessionManager's placeholder
            // default instead of null.
            ProductsRequest productRequest = new ProductsRequest(session.getRegionId());

            productRequest.setCompletion(new SpokeRequest.Completion() {
                @Override
                public void onCompletion(SpokeRequest caller, Object error) {

                    if(error != null){

                        Log.v(TAG, "Error: " + error);


                    }else{

                        String res = ((SpokeURLRequest)caller).getResponse();
                        ProductsParser productsParser = new ProductsParser(mContext);

                        InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));

                        //Parse the xml response

                        try {

                            CartManager cartManager = new CartManager(mContext);

                            productsParser.parse(stream);

                            // The cart update and the RefreshOrderEvent below run only if parse
                            // returns without throwing.
                            cartManager.updateCart();

                            // Posted on the default EventBus so that subscribers can reload order
                            // data after the new products are stored.
                            bus.post(new RefreshOrderEvent());

                            Log.v("Products: ", " Here");

                        } catch (XmlPullParserException e) {

                            e.printStackTrace();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            });

            networkManager.queueRequest(productRequest);


        }



    }


    /**
     * Fetches products and then opens the next screen by starting the intent and finishing the
     * activity.
     */
    public void updateProducts(final Activity activity, final Intent intent){


        // After one successful product parse the state is Updated, so later calls open the next
        // screen at once and send no request.
        if(ProductStateManager.getInstance().getState() == ProductStateManager.ProductState.Updated){

            activity.startActivity(intent);
            activity.finish();
            return;
        }

        RealmResults<Region> regions = realm.where(Region.class).findAll();
        if(regions.isEmpty()){

            Log.v(TAG, "Hello");

            RegionsRequest regionsRequest = new RegionsRequest();

            regionsRequest.setCompletion(new SpokeRequest.Completion() {
                @Override
                public void onCompletion(SpokeRequest caller, Object error) {

                    if(error != null){

                        Log.v(TAG, "Error: " + error);
                        Toast.makeText(mContext, "No internet access", Toast.LENGTH_SHORT).show();
                        // With no regions and no network, the activity finishes without opening
                        // the intent's screen.
                        activity.finish();


                    }else{

                        String res = ((SpokeURLRequest)caller).getResponse();
                        RegionParser regionParser = new RegionParser(mContext);

                        InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));

                        //Parse the xml response

                        try {

                            RealmList<Region> regionList = regionParser.parse(stream);

                            Log.v(TAG, "Regions: " + regionList.toString());


                            // The same activity and intent are passed on, so the Updated check
                            // runs again before the product request.
                            updateProducts(activity, intent);

                        } catch (XmlPullParserException e) {

                            e.printStackTrace();
                            activity.finish();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            });

            networkManager.queueRequest(regionsRequest);

        }else{

            ProductsRequest productRequest = new ProductsRequest(session.getRegionId());

            productRequest.setCompletion(new SpokeRequest.Completion() {
                @Override
                public void onCompletion(SpokeRequest caller, Object error) {

                    if(error != null){

                        Log.v(TAG, "Error: " + error);
                        // This branch opens the next screen even though the product fetch failed,
                        // which leaves the app working from whatever products are already stored.
                        realm.where(Product.class).findAll();

                        activity.startActivity(intent);
                        activity.finish();


                    }else{

                        // Marked Updating before parsing. If the XML is malformed, the state stays
                        // Updating and the screen change still happens with stored products.
                        ProductStateManager.getInstance().setState(ProductStateManager.ProductState.Updating);

                        String res = ((SpokeURLRequest)caller).getResponse();
                        ProductsParser productsParser = new ProductsParser(mContext);

                        InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));

                        //Parse the xml response

                        try {


                            productsParser.parse(stream);

                            // Set only after parse succeeds, which turns on the early exit at the
                            // top of this method for later calls.
                            ProductStateManager.getInstance().setState(ProductStateManager.ProductState.Updated);


                            if(activity != null  && intent !=null){
                                activity.startActivity(intent);
                                activity.finish();
                            }


                            Log.v("Products: ", " Here");

                        } catch (XmlPullParserException e) {

                            e.printStackTrace();
                            // A malformed product response still moves on to the next screen, as
                            // in the network error branch.
                            activity.startActivity(intent);
                            activity.finish();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            });

            networkManager.queueRequest(productRequest);


        }



    }


    /**
     * Fetches and parses regions only; unlike the updateProducts variants, it never goes on to
     * request products.
     */
    public void updateRegions(){

        RegionsRequest regionsRequest = new RegionsRequest();

            regionsRequest.setCompletion(new SpokeRequest.Completion() {
                @Override
                public void onCompletion(SpokeRequest caller, Object error) {

                    if(error != null){

                        Log.v(TAG, "Error: " + error);


                    }else{

                        String res = ((SpokeURLRequest)caller).getResponse();
                        RegionParser regionParser = new RegionParser(mContext);

                        InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));

                        //Parse the xml response

                        try {

                            RealmList<Region> regionList = regionParser.parse(stream);

                            Log.v(TAG, "Regions: " + regionList.toString());



                        } catch (XmlPullParserException e) {

                            e.printStackTrace();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            });

            networkManager.queueRequest(regionsRequest);

    }

    /**
     * Scans every stored Product and keeps those whose type string equals productType.value(); if
     * nothing matches, it returns an empty, unmanaged list.
     */
    public RealmList<Product> activeProducts(ProductType productType){

        RealmList<Product> products = new RealmList<>();

        RealmResults<Product> allProducts = realm.where(Product.class).findAll();

        for(Product product:allProducts){

            if(product.getProductType().equals(productType.value())){

                products.add(product);
            }
        }

        return products;

    }

    /**
     * Returns the first regional entry whose region id equals the session's region id, or null if
     * none matches, for example while the session still holds the placeholder region id.
     */
    public ProductRegionalInfo currentInformationForProduct(Product product) {

        String rid = session.getRegionId();

        ProductRegionalInfo information = null;

        for (ProductRegionalInfo regionalInfo : product.getRegionalInformation()) {

            if (regionalInfo.getRegionId().equals(rid)) {

                information = regionalInfo;

                break;
            }

        }

        return information;

    }


}
