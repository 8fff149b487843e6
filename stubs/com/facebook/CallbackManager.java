/* Stand-in for the Facebook SDK's CallbackManager: a token that ShareDialog.registerCallback takes. */
package com.facebook;

public interface CallbackManager {

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            // Returns an empty token; unlike the SDK's CallbackManager, it has no
            // onActivityResult, so no activity result ever reaches a share callback.
            return new CallbackManager() {
            };
        }
    }
}
