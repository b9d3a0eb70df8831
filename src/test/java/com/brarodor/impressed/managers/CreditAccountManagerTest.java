/*
 * Checks the referral flow end to end against the running back end. One user registers and fetches
 * a credit account to learn its referral code. A second user on the same device then fetches their
 * own account and applies the first user's code. The test polls the stored CreditAccount after
 * each step instead of reading it at once, so it does not depend on when each update reaches
 * Realm. The final checks expect a single stored account that carries the credit, the applied code
 * and the currency.
 */
package com.brarodor.impressed.managers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.models.realm.cart.CreditAccount;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreditAccountManagerTest {

    @Test
    public void aFriendsReferralCodeAppliedCreditsTheStoredAccount() {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();

        TestSupport.registerAndLogIn(app);
        new CreditAccountManager(app).updateCreditAccount();
        TestSupport.waitUntil("the friend's account", () -> realm.where(CreditAccount.class).findFirst() != null);
        String friendsCode = realm.where(CreditAccount.class).findFirst().getReferralCode();

        // as LoginActivity, then CreditsActivity do for the next user on this device
        TestSupport.registerAndLogIn(app);
        CreditAccountManager manager = new CreditAccountManager(app);
        manager.updateCreditAccount();
        // Comparing against the friend's code shows that the second fetch has replaced the stored
        // account; a plain non-null check would already pass on the friend's leftover record.
        TestSupport.waitUntil("the user's account", () -> !friendsCode.equals(realm.where(CreditAccount.class).findFirst().getReferralCode()));
        manager.applyCode(friendsCode);
        TestSupport.waitUntil("the credit", () -> realm.where(CreditAccount.class).findFirst().getAccountBalance() > 0);

        CreditAccount account = realm.where(CreditAccount.class).findFirst();
        assertEquals(5f, account.getAccountBalance(), 0.001f);
        assertEquals(friendsCode, account.getReferredCode());
        assertEquals("USD", account.getCurrencyCode());
        assertEquals(1, realm.where(CreditAccount.class).findAll().size());
        realm.close();
    }
}
