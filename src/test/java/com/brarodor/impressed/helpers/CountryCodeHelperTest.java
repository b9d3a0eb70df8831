package com.brarodor.impressed.helpers;

import static org.junit.Assert.assertEquals;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks CountryCodeHelper's lookup from region names to country codes. Before region data is
 * stored, "Canada" already gives "CA", while unknown or null names give an empty code. After
 * updateRegions stores the back end's two regions, "USA" gives "US" as well.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeHelperTest {

    @Test
    public void aRegionNameGivesItsCountryAndAnUnknownNameGivesAnEmptyCode() {
        CountryCodeHelper helper = CountryCodeHelper.getInstance();
        assertEquals("CA", helper.getCode("Canada"));
        assertEquals("", helper.getCode("Atlantis"));
        assertEquals("", helper.getCode(null));

        TestSupport.startBackend();
        new ProductManager(RuntimeEnvironment.getApplication()).updateRegions();
        Realm realm = Realm.getDefaultInstance();
        // updateRegions finishes asynchronously, so the test waits until exactly two Region rows
        // are stored before asking for "USA".
        TestSupport.waitUntil("the regions", () -> realm.where(Region.class).findAll().size() == 2);
        realm.close();

        assertEquals("US", helper.getCode("USA"));
        assertEquals("CA", helper.getCode("Canada"));
    }
}
