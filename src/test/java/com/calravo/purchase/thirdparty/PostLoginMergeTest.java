/*
 * Test that a shop followed as a guest (inserted into the local database before any sign-in) is
 * uploaded after a phone login event. The test waits until the local list is empty and then checks
 * that the backend's follows for the account include the shop.
 */
package com.calravo.purchase.thirdparty;

import static org.junit.Assert.assertTrue;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.app.storage.db.StorageDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a login the shops a guest followed are uploaded to the account and the local list is emptied. */
@RunWith(RobolectricTestRunner.class)
public class PostLoginMergeTest {

    @Test
    public void guestShopFollowsMergedAfterLogin() {
        AppHarness.backend();
        StorageDbManager db = StorageDbManager.getInstance(RuntimeEnvironment.getApplication());
        // Inserted before signIn, so the follow belongs to the guest state.
        db.insertShopFavorite("2");
        Store.Account account = AppHarness.signIn("13900060020");

        // as AccountPresenter hands on a phone login's result
        ThirdPartyManager.getInstance().onThirdPartyEventOnMainThread(ThirdParty.LOGIN_BY_PHONE);

        // The local count reaching 0 is the signal that the merge finished, so the Store is only
        // checked after it, with a 15000 ms limit.
        assertTrue(AppHarness.waitFor(() -> db.getShopFavoriteCount() == 0, 15000));
        assertTrue(Store.get().shopFollows("user:" + account.userId).contains("2"));
    }
}
