// Stand-in for the Facebook CallbackManager: handles no activity results.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false; the SDK's manager returns true for its own requests.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
