package com.brarodor.impressed.network.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.network.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register, log in and password reset as RegisterActivity, LoginActivity and ForgotPasswordDialog send them. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    private NetworkManager network;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        network = new NetworkManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registerThenLogInWithAWrongAndARightPasswordGiveTheResultsLoginActivityActsOn() {
        String email = TestSupport.uniqueEmail();
        // markup in the password must reach the back end escaped, and the same in both requests
        String password = "p&ss<word>1";
        RegisterRequest register = new RegisterRequest(email, "Ada", "Lovelace", password);
        assertNull(TestSupport.send(network, register));
        assertEquals(AuthorizeResult.OK, register.result.getString());
        assertNotNull(register.result.getApiKey());

        RegisterRequest again = new RegisterRequest(email, "Ada", "Lovelace", password);
        TestSupport.send(network, again);
        assertEquals(AuthorizeResult.ALREADYREGISTERED, again.result.getString());

        LoginRequest wrong = new LoginRequest(email, "password1");
        assertNull(TestSupport.send(network, wrong));
        assertEquals(AuthorizeResult.WRONGPASSWORD, wrong.result.getString());
        assertNull(wrong.result.getApiKey());

        LoginRequest stranger = new LoginRequest(TestSupport.uniqueEmail(), password);
        TestSupport.send(network, stranger);
        assertEquals(AuthorizeResult.NOTREGISTERED, stranger.result.getString());

        LoginRequest right = new LoginRequest(email, password);
        TestSupport.send(network, right);
        assertEquals(AuthorizeResult.OK, right.result.getString());
        assertEquals(register.result.getApiKey(), right.result.getApiKey());
        assertEquals(register.result.getUserId(), right.result.getUserId());

        // LoginActivity.passwordResetComplete tells the user to check the mail when no error came
        PasswordResetRequest reset = new PasswordResetRequest(email);
        assertNull(TestSupport.send(network, reset));
        assertTrue(reset.getResponse().contains("<result>ok</result>"));
    }

    @Test
    public void aFacebookSignInOfARegisteredAddressGetsThatAccountsKey() {
        String email = TestSupport.uniqueEmail();
        RegisterRequest register = new RegisterRequest(email, "Ada", "Lovelace", "password1");
        TestSupport.send(network, register);

        // CreateAccountActivity.facebookRegisterComplete signs in with the key of either answer
        RegisterRequest facebook = new RegisterRequest(email, "Ada", "Lovelace", "facebook", "token");
        assertNull(TestSupport.send(network, facebook));
        assertEquals(AuthorizeResult.ALREADYREGISTERED, facebook.result.getString());
        assertEquals(register.result.getApiKey(), facebook.result.getApiKey());
        assertEquals(register.result.getUserId(), facebook.result.getUserId());
    }
}
