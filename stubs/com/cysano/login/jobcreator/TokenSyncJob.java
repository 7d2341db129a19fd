/* Stand-in for the maker's SDK (com.cysano.login.jobcreator.TokenSyncJob): the job that syncs the login token
 * with the maker's server after a purchase. There is no such server here, so it does nothing. */
package com.cysano.login.jobcreator;

public class TokenSyncJob {

    public static void runTokenJobImmediately() {
        // No token server in the stand-in: nothing to sync.
    }
}
