/*
 * Asks the implementer to open the login activity with a given request code.
 */
package com.bm.nesipetsin.contract;

public interface LoginOpenerContract {
    void openLoginActivity(int requestCode);
}
