// Part of the backend's replacement (see Backend).
package com.bm.nesipetsin.backend;

final class UserRoutes implements Backend.Module {

    @Override
    public void register(Backend backend) {
    }
}
