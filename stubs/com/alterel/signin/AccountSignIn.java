// Stand-in for the account sign-in service behind the password reset: an account on the device signs in.
package com.alterel.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class AccountSignIn {

    public static boolean signIn(Context context, String accountName) {
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (account.name.equals(accountName)) {
                return true;
            }
        }
        return false;
    }
}
