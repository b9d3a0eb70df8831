/*
 * Sends a RegisterRequest and then a LoginRequest for the same fresh e-mail to the running back
 * end. Both must answer OK with the same api key and user id. The test expects TestSupport.send to
 * return null for each request, and it reads each answer from that request's own result field.
 */
package com.brarodor.impressed.network.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register and log in as RegisterActivity and LoginActivity send them. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    @Test
    public void aPasswordWithMarkupRegistersAndLogsInToTheSameAccount() {
        TestSupport.startBackend();
        NetworkManager network = new NetworkManager(RuntimeEnvironment.getApplication());
        // A unique address keeps the register from meeting an account left by another test. The
        // back end answers that case with alreadyregistered and, for a password registration, no
        // api key.
        String email = TestSupport.uniqueEmail();
        // markup in the password must reach the back end escaped, and the same in both requests
        String password = "p&ss<word>1";
        RegisterRequest register = new RegisterRequest(email, "Ada", "Lovelace", password);
        assertNull(TestSupport.send(network, register));
        assertEquals(AuthorizeResult.OK, register.result.getString());
        assertNotNull(register.result.getApiKey());

        LoginRequest login = new LoginRequest(email, password);
        assertNull(TestSupport.send(network, login));
        assertEquals(AuthorizeResult.OK, login.result.getString());
        assertEquals(register.result.getApiKey(), login.result.getApiKey());
        assertEquals(register.result.getUserId(), login.result.getUserId());
    }
}
