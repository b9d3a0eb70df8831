package com.brarodor.impressed.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.brarodor.impressed.R;
import com.brarodor.impressed.fragments.BillingFragment;
import com.brarodor.impressed.fragments.SameAsShippingFragment;

/**
 * The two billing pages of CreditCardActivity: page 0 uses the shipping address, page 1 is a
 * billing address form. The fragments in place are kept so the activity can save the current one.
 */
public class BillingFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public BillingFragmentPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SameAsShippingFragment();
        }
        return BillingFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.billing_same_as_shipping : R.string.billing_other_address);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment shown at this position, or null while it is not in place.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
